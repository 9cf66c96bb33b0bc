/*
 * Opens a table's page when an item in the tables list is clicked, passing the tournament id, the
 * table's title and the editable flag as navigation arguments.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.adapters.TablesAdapter;
import de.garsalio.clashbrackets.data.tournaments.Table;
import de.garsalio.clashbrackets.views.TournamentDetailsFragmentDirections;

public final class TableClickListener implements TablesAdapter.OnItemClickListener {
    public final String tournamentId;
    public final boolean editable;
    public final View rootView;

    public TableClickListener(String tournamentId, boolean editable, View rootView) {
        this.tournamentId = tournamentId;
        this.editable = editable;
        this.rootView = rootView;
    }

    @Override
    public final void onItemClick(Table table) {
        // Only the title identifies the clicked table among the navigation arguments.
        TournamentDetailsFragmentDirections.ActionTournamentDetailsToTable action = TournamentDetailsFragmentDirections.actionTournamentDetailsToTable(tournamentId,
                table.getTitle(), editable);
        // Found through the root view captured at construction, since onItemClick receives only
        // the table.
        NavController controller = Navigation.findNavController(rootView);
        // Only navigate while still on the tournament details screen
        if (controller.getCurrentDestination() != null && controller.getCurrentDestination().getId() == R.id.TournamentDetailsFragment) {
            controller.navigate(action);
        }
    }
}
