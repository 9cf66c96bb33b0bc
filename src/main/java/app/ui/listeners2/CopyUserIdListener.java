/*
 * Copies the user ID given at construction to the system clipboard when its settings preference is
 * clicked, then confirms with a toast.
 */
package app.ui.listeners2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.preference.Preference;

import de.garsalio.clashbrackets.views.SettingsFragment;

public final class CopyUserIdListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment fragment;
    public final String userId;

    public CopyUserIdListener(SettingsFragment fragment, String str) {
        this.fragment = fragment;
        this.userId = str;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsFragment settingsFragment = this.fragment;
        String str = this.userId;
        ClipboardManager clipboardManager = ContextCompat.getSystemService(settingsFragment.requireContext(), ClipboardManager.class);
        ClipData newPlainText = ClipData.newPlainText("User ID", str);
        // If no clipboard service is available, the copy is skipped, but the toast below still
        // reports success.
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(newPlainText);
        }
        // Duration 0 is Toast.LENGTH_SHORT, and returning true marks the click as handled.
        Toast.makeText(settingsFragment.requireContext(), "User ID copied to device clipboard", 0).show();
        return true;
    }
}
