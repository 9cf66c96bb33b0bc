/*
 * Opens a "Schedule war" dialog for one team of a table. The opponent dropdown lists every other
 * team, and the start-date field opens a picker bound to a new ScheduledWar. Save hands the
 * dropdown, the war, the own team, both opponent lists and all teams to
 * TableDetailsFragment.saveScheduledWar.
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

public final class TableScheduleWarClickListener implements View.OnClickListener {
    public final TableDetailsFragment fragment;
    public final TableTeamResult ownTeam;
    /**
     * Raw list, read as TableTeamResult items; any other element type fails the cast in onClick.
     */
    public final List teams;

    public TableScheduleWarClickListener(TableDetailsFragment tableDetailsFragment, List list, TableTeamResult tableTeamResult) {
        this.fragment = tableDetailsFragment;
        this.teams = list;
        this.ownTeam = tableTeamResult;
    }

    @Override
    public final void onClick(View view) {
        ScheduledWar scheduledWar = new ScheduledWar();
        AlertDialog.Builder aVar = new AlertDialog.Builder(this.fragment.requireContext());
        aVar.setTitle("Schedule war");
        View inflate = View.inflate(this.fragment.requireContext(), R.layout.alert_dialog_schedule_table_war, null);
        // Two parallel lists: arrayList holds the labels shown in the dropdown, and arrayList2
        // holds the tag at the same index.
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        // Every other team of the table can be picked as opponent
        for (TableTeamResult t : (List<TableTeamResult>) this.teams) {
            // Compared by tag, so every entry with the own tag is dropped. Example: teams Alpha #A
            // and Beta #B with own tag #A give labels [Beta | #B] and tags [#B].
            if (!t.getTag().equals(this.ownTeam.getTag())) {
                arrayList.add(t.getName() + " | " + t.getTag());
                arrayList2.add(t.getTag());
            }
        }
        ArrayAdapter arrayAdapter = new ArrayAdapter(this.fragment.requireContext(), R.layout.dropdown_menu_popup_item, arrayList);
        AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) inflate.findViewById(R.id.dropdown_opponent);
        autoCompleteTextView.setAdapter(arrayAdapter);
        // Long press is turned off; a tap opens the date picker instead.
        inflate.findViewById(R.id.edit_text_start).setLongClickable(false);
        inflate.findViewById(R.id.edit_text_start).setOnClickListener(new TableScheduleStartDateClickListener(this.fragment, inflate, scheduledWar));
        TableDetailsFragment tableDetailsFragment = this.fragment;
        TableTeamResult ownTeam = this.ownTeam;
        List teams = this.teams;
        DialogInterface.OnClickListener saveListener = (dialogInterface, which) -> tableDetailsFragment.saveScheduledWar(autoCompleteTextView, scheduledWar, ownTeam, arrayList2, arrayList, teams, dialogInterface, which);
        aVar.setPositiveButton("Save", saveListener);
        // Cancel does nothing itself; the dialog closes after the press.
        TableDetailsNoOpClickListener tableDetailsNoOpClickListener = TableDetailsNoOpClickListener.INSTANCE;
        aVar.setNegativeButton("Cancel", tableDetailsNoOpClickListener);
        aVar.setView(inflate);
        aVar.show();
    }
}
