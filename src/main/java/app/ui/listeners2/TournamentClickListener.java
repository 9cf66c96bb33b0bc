/*
 * Turns a tap on a tournament row into navigation to its details screen. The navigation carries
 * the tournament's id, its title and whether the signed-in user is among its organizers. It
 * happens only from the tournaments list screen, using the NavController of the stored view.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.firebase.auth.FirebaseAuth;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.adapters.TournamentAdapter;
import de.garsalio.clashbrackets.data.tournaments.Tournament;
import de.garsalio.clashbrackets.views.TournamentFragmentDirections;

/**
 * Listener for click on an entry in the Tournaments List
 */
public final class TournamentClickListener implements TournamentAdapter.OnItemClickListener {

    public final View view;

    public TournamentClickListener(final View view) {
        this.view = view;
    }

    @Override
    public void onItemClick(final Tournament tournament) {
        // With no signed-in user the flag is false and the organizers list is not consulted.
        // Otherwise the user's uid must be in that list.
        boolean isOrganizer = FirebaseAuth.getInstance().getCurrentUser() != null
                && tournament.getOrganizers().contains(FirebaseAuth.getInstance().getCurrentUser().getUid());
        TournamentFragmentDirections.ActionTournamentsToTournamentDetail action =
                TournamentFragmentDirections.actionTournamentsToTournamentDetail(tournament.getId(),
                        tournament.getTitle(), isOrganizer);
        NavController controller = Navigation.findNavController(this.view);
        // Only navigate while still on the tournaments screen
        if (controller.getCurrentDestination() != null
                && controller.getCurrentDestination().getId() == R.id.TournamentFragment) {
            // A second tap after navigation sees the details screen as current and is ignored.
            controller.navigate(action);
        }
    }
}
