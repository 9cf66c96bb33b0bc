/*
 * Sends the user from the settings screen to the privacy policy screen when the matching
 * preference is clicked.
 */
package app.ui.listeners2;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.preference.Preference;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.views.SettingsFragment;

public final class PrivacyPolicyPreferenceListener implements Preference.OnPreferenceClickListener {

  public final SettingsFragment fragment;

  public PrivacyPolicyPreferenceListener(SettingsFragment settingsFragment) {
    this.fragment = settingsFragment;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    SettingsFragment settingsFragment = fragment;
    NavController controller =
      Navigation.findNavController(settingsFragment.requireView());
    // Navigates only while the settings screen is the current destination, because the action is
    // defined from there and a repeated click after leaving would not match it.
    if (controller.getCurrentDestination() != null &&
      controller.getCurrentDestination().getId() == R.id.SettingsFragment) {
      controller.navigate(
        R.id.action_settings_to_privacy_policy, null);
    }
    // Returning true reports the click as handled.
    return true;
  }
}
