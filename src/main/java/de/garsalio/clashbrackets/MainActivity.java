package de.garsalio.clashbrackets;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;
import androidx.preference.PreferenceManager;

import de.garsalio.clashbrackets.viewmodels.MainActivityViewModel;

/**
 * Sets up toolbar navigation, applies the analytics preference and keeps it in sync, and makes the
 * mAuth.signInAnonymously() call on start and whenever the network comes back.
 */
public class MainActivity extends AppCompatActivity {

    FirebaseAuth mAuth;

    private FirebaseAnalytics mFirebaseAnalytics;
    private SharedPreferences.OnSharedPreferenceChangeListener mPreferenceChangeListener;
    private NetworkStateCallback mNetworkStateCallback;
    public static final String NOTIFICATION_PREF_KEY = "com.example.clashbrackets.KEY_NOTIFICATION_PREFERENCE";
    public static final String FIRST_RUN_KEY = "com.example.clashbrackets.KEY_FIRST_RUN";
    public static final String ANALYTICS_PREF_KEY = "com.example.clashbrackets.KEY_ANALYTICS_PREFERENCE";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView, so the inflated layout uses
        // it.
        setTheme(R.style.Theme_ClashBrackets_NoActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        NavHostFragment navHostFragment =
                (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        if (navHostFragment != null) {
            NavController navController = navHostFragment.getNavController();
            // Only the innermost start destination of the graph is top-level; Up shows everywhere
            // else.
            NavigationUI.setupActionBarWithNavController(this, navController);

        }

        mAuth = FirebaseAuth.getInstance();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        ViewModelProvider activityViewModel = new ViewModelProvider(this);
        MainActivityViewModel model = activityViewModel.get(MainActivityViewModel.class);

        model.getActionBarTitle().observe(this, title -> getSupportActionBar().setTitle(title));
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to true when the key was never written. onSharedPreferenceChanged uses the same
        // default, so both paths agree.
        boolean analyticsEnabled = preferences.getBoolean(ANALYTICS_PREF_KEY, true);
        // This happens on every onCreate.
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(analyticsEnabled);

        // Kept in a field because SharedPreferences holds registered listeners only weakly. A bare
        // lambda could be collected and stop firing.
        mPreferenceChangeListener = this::onSharedPreferenceChanged;

        preferences.registerOnSharedPreferenceChangeListener(mPreferenceChangeListener);


        // Runs only while the flag is unset or true. apply() writes it asynchronously, so a
        // process death before the write lets this block run again.
        if (preferences.getBoolean(FIRST_RUN_KEY, true)) {
            FirebaseMessaging.getInstance().subscribeToTopic("Everyone");
            SharedPreferences.Editor edit = preferences.edit();
            edit.putBoolean(FIRST_RUN_KEY, false);
            edit.apply();
        }

        // When the network comes back, the sign-in is made again.
        mNetworkStateCallback = new NetworkStateCallback(this);
        ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE))
                .registerNetworkCallback(new NetworkRequest.Builder().build(), mNetworkStateCallback);
    }

    @Override
    protected void onDestroy() {
        ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).unregisterNetworkCallback(mNetworkStateCallback);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs only when no user is signed in; otherwise onStart does nothing beyond super.
        if (mAuth.getCurrentUser() == null) {
            // The completion listener does nothing with the task result and is removed again once
            // the activity is stopped.
            mAuth.signInAnonymously().addOnCompleteListener(this, task -> {
            });
        }
    }


    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // With only one destination left, navigateUp starts the parent through a deep link.
        // Falls back to super only when no navigation happened.
        return navController.navigateUp()
                || super.onSupportNavigateUp();
    }

    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the analytics key is acted on; other keys are ignored.
        if (key.equals(ANALYTICS_PREF_KEY)) {
            boolean analyticsEnabled = sharedPreferences.getBoolean(key, true);
            mFirebaseAnalytics.setAnalyticsCollectionEnabled(analyticsEnabled);
        }
    }

}
