/*
 * Navigates from the tournament details screen to table creation, passing the tournament id as a
 * navigation argument; clicks arriving while another destination is current are ignored.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.views.TournamentDetailsFragmentDirections;

public final class CreateTableClickListener implements View.OnClickListener {
    public final String tournamentId;
    public final View rootView;

    public CreateTableClickListener(String tournamentId, View rootView) {
        this.tournamentId = tournamentId;
        this.rootView = rootView;
    }

    @Override
    public final void onClick(View view) {
        TournamentDetailsFragmentDirections.ActionTournamentDetailsToCreateTable action = TournamentDetailsFragmentDirections.actionTournamentDetailsToCreateTable(tournamentId);
        NavController controller = Navigation.findNavController(rootView);
        // After a successful navigate the current destination is no longer the details screen, so
        // a repeated tap is dropped here.
        if (controller.getCurrentDestination() != null && controller.getCurrentDestination().getId() == R.id.TournamentDetailsFragment) {
            controller.navigate(action);
        }
    }
}
