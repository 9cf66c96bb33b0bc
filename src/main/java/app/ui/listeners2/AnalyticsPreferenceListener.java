/*
 * Handles a toggle of the analytics switch in settings. It logs a select_content event through
 * FirebaseAnalytics, sets the switch and saves the new value to SharedPreferences. The event is
 * logged in both directions, but on opposite sides of the saved change.
 */
package app.ui.listeners2;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;
import androidx.preference.TwoStatePreference;

import com.google.firebase.analytics.FirebaseAnalytics;

import de.garsalio.clashbrackets.views.SettingsFragment;

import java.util.Objects;

public final class AnalyticsPreferenceListener implements Preference.OnPreferenceChangeListener {
    public final SettingsFragment fragment;
    public final SwitchPreference preference;
    public final SharedPreferences preferences;

    public AnalyticsPreferenceListener(SettingsFragment settingsFragment, SwitchPreference switchPreference, SharedPreferences sharedPreferences) {
        this.fragment = settingsFragment;
        this.preference = switchPreference;
        this.preferences = sharedPreferences;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference2, Object obj) {
        SettingsFragment settingsFragment = this.fragment;
        TwoStatePreference twoStatePreference = this.preference;
        SharedPreferences sharedPreferences = this.preferences;
        Objects.requireNonNull(settingsFragment);
        // The new value comes from the switch as a Boolean; any other type would throw a
        // ClassCastException here.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        Bundle bundle = new Bundle();
        bundle.putString("item_id", "analytics_preference");
        bundle.putString("item_name", "Analytics Preference");
        bundle.putString("content_type", "SwitchPreference");
        bundle.putBoolean("value", booleanValue);
        // When switching off, the event is logged before the switch and the stored flag change.
        // When switching on, the later check logs it after them.
        if (!booleanValue) {
            FirebaseAnalytics.getInstance(settingsFragment.requireContext()).logEvent("select_content", bundle);
        }
        twoStatePreference.setChecked(booleanValue);
        sharedPreferences.edit().putBoolean("com.example.clashbrackets.KEY_ANALYTICS_PREFERENCE", booleanValue).apply();
        if (booleanValue) {
            FirebaseAnalytics.getInstance(settingsFragment.requireContext()).logEvent("select_content", bundle);
        }
        // Returning true lets the preference accept the change as well, on top of the explicit
        // setChecked above.
        return true;
    }
}
