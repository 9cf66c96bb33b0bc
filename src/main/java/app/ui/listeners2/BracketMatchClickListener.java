/*
 * Opens the match details screen when a match in a round list is tapped. The bracket id, name,
 * position and admin flag come from the round fragment's arguments, and the two team tags come
 * from the tapped match. The stored view serves only to find the NavController.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.adapters.MatchAdapter;
import de.garsalio.clashbrackets.data.tournaments.Match;
import de.garsalio.clashbrackets.views.BracketFragmentDirections;
import de.garsalio.clashbrackets.views.TournamentRoundFragment;

public final class BracketMatchClickListener implements MatchAdapter.OnItemClickListener {
    public final TournamentRoundFragment fragment;
    public final View view;

    @Override
    public final void onItemClick(Match match) {
        Fragment fragment = this.fragment;
        View view = this.view;
        // With no arguments bundle the tap does nothing. Missing keys fall back to an empty id and
        // name, position 0 and non-admin.
        if (fragment.getArguments() != null) {
            BracketFragmentDirections.ActionBracketToMatchDetails directions = BracketFragmentDirections.actionBracketToMatchDetails(
                    fragment.getArguments().getString("id", ""), fragment.getArguments().getString("bracketName", ""),
                    fragment.getArguments().getInt("position"), match.getFirstTeam().getTag(),
                    match.getSecondTeam().getTag(), fragment.getArguments().getBoolean("isAdmin", false));
            NavController controller = Navigation.findNavController(view);
            // Navigate only while the bracket screen is still the current destination
            if (controller.getCurrentDestination() != null && controller.getCurrentDestination().getId() == R.id.BracketFragment) {
                controller.navigate(directions);
            }
        }
    }

    public BracketMatchClickListener(TournamentRoundFragment tournamentRoundFragment, View view) {
        this.fragment = tournamentRoundFragment;
        this.view = view;
    }
}
