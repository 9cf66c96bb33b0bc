/*
 * Builds and shows the add-war-result dialog for one team of a table. The opponent dropdown is
 * filled from the other teams, and the end field starts a date-picker chain that writes into a
 * fresh War. Save hands TableDetailsFragment.addWarResult the dropdown, that same War, both lists,
 * the team list and six input layouts. Because the picker chain and the save callback share one
 * War, the save sees the end time picked in the dialog.
 */
package app.ui.listeners2;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.data.tournaments.TableTeamResult;
import de.garsalio.clashbrackets.data.tournaments.War;
import de.garsalio.clashbrackets.views.TableDetailsFragment;

import java.util.ArrayList;
import java.util.List;

public final class TableAddWarResultDialogClickListener implements View.OnClickListener {
    public final TableDetailsFragment fragment;
    /**
     * All teams of the table, including the one whose result is being added.
     */
    public final List teams;
    /**
     * The team the dialog records a result for; teams with its tag are left out of the opponent
     * choices.
     */
    public final TableTeamResult team;

    @Override
    public final void onClick(View view) {
        TableDetailsFragment fragment = this.fragment;
        List teams = this.teams;
        TableTeamResult team = this.team;
        // A new War is made on each click, so a cancelled dialog leaves nothing behind for the
        // next one.
        War war = new War();
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
        builder.setTitle("Add war result");
        View dialogView = View.inflate(fragment.requireContext(), R.layout.alert_dialog_add_table_war, null);
        // The two lists stay parallel: label i, shown as "name | tag", belongs to tag i, so a
        // chosen label maps back to its tag by position.
        List<String> opponentLabels = new ArrayList<>();
        List<String> opponentTags = new ArrayList<>();
        // Every other team of the table is a possible opponent
        for (TableTeamResult result : (List<TableTeamResult>) teams) {
            // Teams are matched by tag. If the table holds only this team, both lists and the
            // dropdown end up empty.
            if (!result.getTag().equals(team.getTag())) {
                opponentLabels.add(result.getName() + " | " + result.getTag());
                opponentTags.add(result.getTag());
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(fragment.requireContext(), R.layout.dropdown_menu_popup_item, opponentLabels);
        AutoCompleteTextView opponentDropdown = (AutoCompleteTextView) dialogView.findViewById(R.id.dropdown_opponent);
        opponentDropdown.setAdapter(adapter);
        TextInputLayout starsLeftLayout = (TextInputLayout) dialogView.findViewById(R.id.text_input_stars_left);
        TextInputLayout destructionLeftLayout = (TextInputLayout) dialogView.findViewById(R.id.text_input_destruction_left);
        TextInputLayout durationLeftLayout = (TextInputLayout) dialogView.findViewById(R.id.text_input_duration_left);
        TextInputLayout starsRightLayout = (TextInputLayout) dialogView.findViewById(R.id.text_input_stars_right);
        TextInputLayout destructionRightLayout = (TextInputLayout) dialogView.findViewById(R.id.text_input_destruction_right);
        TextInputLayout durationRightLayout = (TextInputLayout) dialogView.findViewById(R.id.text_input_duration_right);
        // The dialog's own view, not the clicked view, is passed to the date chain, so later steps
        // work inside this dialog's layout.
        dialogView.findViewById(R.id.edit_text_end).setOnClickListener(new TableWarEndDateClickListener(fragment, dialogView, war));
        // Nothing is read from the fields until Save is pressed; the lambda only captures the
        // widgets and lists for that moment.
        DialogInterface.OnClickListener saveListener = (dialog, which) -> fragment.addWarResult(opponentDropdown, war, team,
                opponentTags, opponentLabels, teams, starsLeftLayout, destructionLeftLayout, durationLeftLayout,
                starsRightLayout, destructionRightLayout, durationRightLayout, dialog, which);
        builder.setPositiveButton("Save", saveListener);
        builder.setNegativeButton("Cancel", WarDialogCancelListener.instance);
        builder.setView(dialogView);
        builder.show();
    }

    public TableAddWarResultDialogClickListener(TableDetailsFragment tableDetailsFragment, List list, TableTeamResult tableTeamResult) {
        this.fragment = tableDetailsFragment;
        this.teams = list;
        this.team = tableTeamResult;
    }
}
