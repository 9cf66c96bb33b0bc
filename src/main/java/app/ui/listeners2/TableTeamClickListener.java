/*
 * Opens the details screen for a tapped team in a table. The table's id and title come from the
 * fragment's navigation arguments; the team's tag and the edit flag stored at construction are
 * added. The navigation runs only from the table screen.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.adapters.TableAdapter;
import de.garsalio.clashbrackets.data.tournaments.TableTeamResult;
import de.garsalio.clashbrackets.views.TableFragment;
import de.garsalio.clashbrackets.views.TableFragmentArgs;
import de.garsalio.clashbrackets.views.TableFragmentDirections;

public final class TableTeamClickListener implements TableAdapter.OnItemClickListener {

  public final TableFragment fragment;
  public final boolean canEdit;
  public final View view;

  public TableTeamClickListener(TableFragment tableFragment, boolean canEdit, View view) {
    this.fragment = tableFragment;
    this.canEdit = canEdit;
    this.view = view;
  }

  @Override
  public final void onItemClick(TableTeamResult tableTeamResult) {
    TableFragment fragment = this.fragment;
    boolean canEdit = this.canEdit;
    View view = this.view;
    // The arguments are parsed twice, once for the id and once for the title. getArguments must
    // hold the TableFragment arguments, or fromBundle cannot read them.
    TableFragmentDirections.ActionTableToTableDetails actionToDetails = TableFragmentDirections.actionTableToTableDetails(
      TableFragmentArgs.fromBundle(fragment.getArguments()).getId(),
      TableFragmentArgs.fromBundle(fragment.getArguments()).getTitle(),
      tableTeamResult.getTag(), canEdit);
    NavController controller = Navigation.findNavController(view);
    // Checking the current destination keeps a second tap, made after the screen has already
    // changed, from running an action the new destination does not define.
    if (controller.getCurrentDestination() != null &&
      controller.getCurrentDestination().getId() == R.id.TableFragment) {
      controller.navigate(actionToDetails);
    }
  }
}
