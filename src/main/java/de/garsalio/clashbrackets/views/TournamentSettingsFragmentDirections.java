/*
 * Provides the single action that leads from the tournament settings screen back to the tournament
 * screen, with no arguments.
 */
package de.garsalio.clashbrackets.views;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import de.garsalio.clashbrackets.R;

public class TournamentSettingsFragmentDirections {
  private TournamentSettingsFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionTournamentSettingsToTournament() {
    return new ActionOnlyNavDirections(R.id.action_tournament_settings_to_tournament);
  }
}
