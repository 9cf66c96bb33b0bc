/*
 * Opens the create-bracket screen for one tournament when its button is tapped, but only while the
 * tournament details screen is current. The NavController is found from the view stored at
 * construction.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.views.TournamentDetailsFragmentDirections;

/**
 * Listener for clicking on the create bracket button; navigates to the create bracket screen
 */
public final class CreateBracketClickListener implements View.OnClickListener {

    public final String tournamentId;

    /**
     * Used to locate the NavController; onClick's own view parameter plays no part in that.
     */
    public final View view;

    public CreateBracketClickListener(final String tournamentId, final View view) {
        this.tournamentId = tournamentId;
        this.view = view;
    }

    @Override
    public void onClick(final View view) {
        TournamentDetailsFragmentDirections.ActionTournamentDetailsToCreateBracket action =
                TournamentDetailsFragmentDirections.actionTournamentDetailsToCreateBracket(this.tournamentId);
        NavController controller = Navigation.findNavController(this.view);
        // Only navigate while still on the tournament details screen
        if (controller.getCurrentDestination() != null
                && controller.getCurrentDestination().getId() == R.id.TournamentDetailsFragment) {
            // A repeated tap after navigation finds a different destination current and is
            // dropped.
            controller.navigate(action);
        }
    }
}
