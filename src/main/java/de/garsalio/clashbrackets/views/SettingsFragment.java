/*
 * Settings screen built from the root_preferences XML. onCreate logs a screen view, fills in the
 * app version and the signed-in user's id, and attaches click or change listeners to the known
 * preference keys. super.onCreate must run first: PreferenceFragmentCompat calls
 * onCreatePreferences from it, and findPreference only finds keys after that inflation. Every
 * lookup is null-checked, so a key missing from the XML only skips its setup.
 */
package de.garsalio.clashbrackets.views;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreference;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import de.garsalio.clashbrackets.MainActivity;
import de.garsalio.clashbrackets.R;

import app.ui.listeners2.PrivacyPolicyPreferenceListener;
import app.ui.listeners2.CopyUserIdListener;
import app.ui.listeners2.NotificationPreferenceListener;
import app.ui.listeners2.OpenLicensesListener;
import app.ui.listeners2.SupportEmailPreferenceListener;
import app.ui.listeners2.FanContentPolicyListener;
import app.ui.listeners2.AnalyticsPreferenceListener;

public class SettingsFragment extends PreferenceFragmentCompat {

    public static final int ZERO = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, getClass().getSimpleName());
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        // Flag 0 asks for the basic package info only, and versionName is inserted into the
        // app_name_and_version format string. On NameNotFoundException the stack trace is printed,
        // the version summary stays as it is, and the remaining setup still runs.
        try {
            PackageInfo packageInfo = requireContext().getPackageManager()
                    .getPackageInfo(requireContext().getPackageName(), ZERO);
            Preference version = findPreference("version");
            if (version != null) {
                version.setSummary(String.format(getResources()
                        .getString(R.string.app_name_and_version), packageInfo.versionName));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Preference contactPreference = findPreference("contact");
        if (contactPreference != null) {
            contactPreference.setOnPreferenceClickListener(new SupportEmailPreferenceListener(this));
        }

        Preference privacyPolicyPreference = findPreference("privacy_policy");
        if (privacyPolicyPreference != null) {
            privacyPolicyPreference.setOnPreferenceClickListener(new PrivacyPolicyPreferenceListener(this));
        }
        Preference licensesPreference = findPreference("licenses");
        if (licensesPreference != null) {
            licensesPreference.setOnPreferenceClickListener(new OpenLicensesListener(this));
        }
        // The uid row is filled only for a signed-in user; otherwise it keeps its XML summary and
        // gets no click listener. The listener is given the uid string itself.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            String uid = user.getUid();
            Preference userIdPreference = findPreference("uid");
            if (userIdPreference != null) {
                userIdPreference.setSummary(uid);
                userIdPreference.setOnPreferenceClickListener(new CopyUserIdListener(this, uid));
            }
        }
        Preference fanContent = findPreference("legal_information");
        if (fanContent != null) {
            fanContent.setOnPreferenceClickListener(new FanContentPolicyListener(this));
        }
        // A missing MainActivity.ANALYTICS_PREF_KEY entry reads as true, so the switch shows as on
        // until a value is stored. The listener is given the switch and the shared preferences.
        SwitchPreference analytics = findPreference("analytics");
        if (analytics != null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
            analytics.setChecked(sharedPreferences
                    .getBoolean(MainActivity.ANALYTICS_PREF_KEY, true));
            analytics.setOnPreferenceChangeListener(new AnalyticsPreferenceListener(this, analytics, sharedPreferences));
        }
        SwitchPreference notification = findPreference("notifications");
        if (notification != null) {
            // Reads the same default preferences file as the analytics switch, and
            // NOTIFICATION_PREF_KEY also defaults to true.
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
            notification.setChecked(sharedPreferences
                    .getBoolean(MainActivity.NOTIFICATION_PREF_KEY, true));
            notification.setOnPreferenceChangeListener(new NotificationPreferenceListener(notification, sharedPreferences));
        }
    }

    /**
     * Inflates the hierarchy under rootKey; a null rootKey gives the whole file.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.root_preferences, rootKey);
    }
}
