package de.garsalio.clashbrackets;

import android.net.ConnectivityManager;
import android.net.Network;

public class NetworkStateCallback extends ConnectivityManager.NetworkCallback {

    public final MainActivity activity;

    public NetworkStateCallback(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onLost(Network network) {
    }

    /**
     * Repeats the mAuth.signInAnonymously() call from MainActivity.onStart, without its check on
     * the current user.
     */
    @Override
    public void onAvailable(Network network) {
        activity.mAuth.signInAnonymously();
    }
}
