/*
 * Builds the dialog for scheduling a war between one table team and another. Each click creates a
 * fresh ScheduledWar and fills an opponent dropdown from the other teams of the table. It wires
 * the start field to a ScheduledWarDateClickListener that holds the same ScheduledWar. Save hands
 * the dropdown, the war, the parallel name and tag lists and the full team list to
 * saveScheduledWar; Cancel uses the shared WarDialogCancelListener.
 */
package app.ui.listeners2;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AlertDialog;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.data.tournaments.ScheduledWar;
import de.garsalio.clashbrackets.data.tournaments.TableTeamResult;
import de.garsalio.clashbrackets.views.TableDetailsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Listener that opens the dialog to schedule a war against another team of the table
 */
public final class TableScheduleWarDialogClickListener implements View.OnClickListener {

    public final TableDetailsFragment fragment;

    /**
     * Raw list of every team in the table, including team itself; its entries are cast to
     * TableTeamResult when iterated.
     */
    public final List teams;

    public final TableTeamResult team;

    public TableScheduleWarDialogClickListener(
            final TableDetailsFragment fragment,
            final List teams,
            final TableTeamResult team) {
        this.fragment = fragment;
        this.teams = teams;
        this.team = team;
    }

    @Override
    public void onClick(final View view) {
        ScheduledWar war = new ScheduledWar();
        AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.requireContext());
        builder.setTitle("Schedule war");
        View dialogView = View.inflate(this.fragment.requireContext(),
                R.layout.alert_dialog_schedule_table_war, null);
        // The two lists are parallel: entry i of opponentNames labels the team whose tag is entry
        // i of opponentTags. For teams A(#1), B(#2) and C(#3) with team B, names are "A | #1" and
        // "C | #3" and tags are #1 and #3.
        List<String> opponentNames = new ArrayList<>();
        List<String> opponentTags = new ArrayList<>();
        // Every other team of the table is a possible opponent
        for (TableTeamResult result : (List<TableTeamResult>) this.teams) {
            // Teams are told apart by tag, not name, so another team sharing this team's name
            // still appears.
            if (!result.getTag().equals(this.team.getTag())) {
                opponentNames.add(result.getName() + " | " + result.getTag());
                opponentTags.add(result.getTag());
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this.fragment.requireContext(),
                R.layout.dropdown_menu_popup_item, opponentNames);
        AutoCompleteTextView dropdown = (AutoCompleteTextView) dialogView.findViewById(R.id.dropdown_opponent);
        dropdown.setAdapter(adapter);
        // Disables long-press on the start field, leaving taps to open the date picker.
        dialogView.findViewById(R.id.edit_text_start).setLongClickable(false);
        dialogView.findViewById(R.id.edit_text_start)
                .setOnClickListener(new ScheduledWarDateClickListener(this.fragment, dialogView, war));
        // Runs on Save; the dropdown itself is passed, so the selection is read at that moment.
        DialogInterface.OnClickListener listener = (dialog, which) -> this.fragment.saveScheduledWar(dropdown,
                war, this.team, opponentTags, opponentNames, this.teams, dialog, which);
        builder.setPositiveButton("Save", listener);
        builder.setNegativeButton("Cancel", WarDialogCancelListener.instance);
        builder.setView(dialogView);
        builder.show();
    }
}
