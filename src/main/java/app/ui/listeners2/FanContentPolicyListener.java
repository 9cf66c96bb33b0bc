/*
 * Opens the fan content policy web page in an app that handles VIEW intents when its settings
 * preference is clicked.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.net.Uri;

import androidx.preference.Preference;

import de.garsalio.clashbrackets.views.SettingsFragment;

import java.util.Objects;

public final class FanContentPolicyListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment fragment;

    public FanContentPolicyListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsFragment settingsFragment = this.fragment;
        Objects.requireNonNull(settingsFragment);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("https://supercell.com/fan-content-policy/"));
        // The activity is started from the fragment's context, and returning true tells the
        // preference the click was consumed.
        settingsFragment.requireContext().startActivity(intent);
        return true;
    }
}
