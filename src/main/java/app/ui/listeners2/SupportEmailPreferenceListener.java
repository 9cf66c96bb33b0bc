/*
 * Opens an email app addressed to support from a settings preference and falls back to an alert
 * when no app can take the request. It matches ContactSupportClickListener, except that it reports
 * the click as handled.
 */
package app.ui.listeners2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.views.SettingsFragment;

import java.util.Objects;

public final class SupportEmailPreferenceListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment fragment;

    public SupportEmailPreferenceListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsFragment settingsFragment = this.fragment;
        Objects.requireNonNull(settingsFragment);
        Intent intent = new Intent("android.intent.action.SENDTO");
        // SENDTO with a mailto URI restricts the target to email apps.
        intent.setData(Uri.parse("mailto:support@tournaments.example"));
        try {
            settingsFragment.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            // Without an email app, startActivity throws. The alert then shows no_email_client
            // with an OK button that only dismisses it.
            AlertDialog.Builder builder = new AlertDialog.Builder(settingsFragment.requireContext());
            String string = settingsFragment.getResources().getString(R.string.no_email_client);
            builder.setMessage(string);
            builder.setPositiveButton(R.string.ok, null);
            builder.show();
        }
        // True is returned whether or not an email app was found.
        return true;
    }
}
