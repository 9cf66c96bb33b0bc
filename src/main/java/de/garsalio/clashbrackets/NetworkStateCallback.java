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
     * Repeats the mAuth.d() call from MainActivity.onStart, without its check on mAuth.f.
     */
    @Override
    public void onAvailable(Network network) {
        activity.mAuth.d();
    }
}
