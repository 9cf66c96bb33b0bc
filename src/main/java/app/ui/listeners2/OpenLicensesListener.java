/*
 * Opens the open-source licenses screen from the oss-licenses library when its settings preference
 * is clicked.
 */
package app.ui.listeners2;

import android.content.Intent;

import androidx.preference.Preference;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import de.garsalio.clashbrackets.views.SettingsFragment;

import java.util.Objects;

public final class OpenLicensesListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment fragment;

    public OpenLicensesListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsFragment settingsFragment = this.fragment;
        Objects.requireNonNull(settingsFragment);
        // An explicit intent names OssLicensesMenuActivity, so no app chooser is involved; true
        // marks the click as handled.
        settingsFragment.startActivity(new Intent(settingsFragment.requireContext(), OssLicensesMenuActivity.class));
        return true;
    }
}
