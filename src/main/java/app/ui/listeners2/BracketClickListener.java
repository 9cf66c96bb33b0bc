/*
 * Turns a tap on a bracket row into navigation from the tournament details screen to that
 * bracket's screen. The constructor captures the tournament id, the organizer flag and a view.
 * onItemClick combines these with the tapped bracket's title into the navigation action. It then
 * finds the NavController from the stored view.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.adapters.BracketsAdapter;
import de.garsalio.clashbrackets.data.tournaments.Bracket;
import de.garsalio.clashbrackets.views.TournamentDetailsFragmentDirections;

/**
 * Listener for clicking on a bracket on the Tournament Details Bracket Tab
 */
public final class BracketClickListener implements BracketsAdapter.OnItemClickListener {

    /**
     * Passed unchanged into every action this listener builds, together with the flag below.
     */
    public final String tournamentId;
    public final boolean isOrganizer;
    public final View view;

    public BracketClickListener(
            final String tournamentId,
            final boolean isOrganizer,
            final View view) {
        this.tournamentId = tournamentId;
        this.isOrganizer = isOrganizer;
        this.view = view;
    }

    @Override
    public void onItemClick(final Bracket bracket) {
        TournamentDetailsFragmentDirections.ActionTournamentDetailsToBracket action =
                TournamentDetailsFragmentDirections.actionTournamentDetailsToBracket(this.tournamentId,
                        bracket.getTitle(), this.isOrganizer);
        // The controller comes from the view given at construction; no clicked view is involved.
        NavController controller = Navigation.findNavController(this.view);
        // Only navigate while still on the tournament details screen
        if (controller.getCurrentDestination() != null
                && controller.getCurrentDestination().getId() == R.id.TournamentDetailsFragment) {
            // If a second quick tap arrives after the first has already opened the bracket screen,
            // the destination check fails and the tap is ignored.
            controller.navigate(action);
        }
    }
}
