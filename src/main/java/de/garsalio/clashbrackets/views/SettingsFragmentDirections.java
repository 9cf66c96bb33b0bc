/*
 * Navigation directions from the settings screen. A static factory returns an action to the
 * privacy policy destination with no arguments, and the private constructor keeps the class from
 * being instantiated.
 */
package de.garsalio.clashbrackets.views;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import de.garsalio.clashbrackets.R;

public class SettingsFragmentDirections {
  private SettingsFragmentDirections() {
  }

  public static NavDirections actionSettingsToPrivacyPolicy() {
    return new ActionOnlyNavDirections(R.id.action_settings_to_privacy_policy);
  }
}
