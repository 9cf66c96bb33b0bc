/*
 * Dialog button handler that carries the scheduled war, the team, opponent and war lists, the
 * opponent input field and a date into the fragment's updateScheduledWarFromDialog, together with
 * the dialog and the pressed button, and holds no logic itself.
 */
package app.ui.listeners2;

import android.content.DialogInterface;
import android.widget.AutoCompleteTextView;

import de.garsalio.clashbrackets.data.tournaments.ScheduledWar;
import de.garsalio.clashbrackets.views.TableDetailsFragment;

import java.util.Date;
import java.util.List;

public final class SaveScheduledWarClickListener implements DialogInterface.OnClickListener {
    public final TableDetailsFragment fragment;
    public final List opponents;
    public final AutoCompleteTextView opponentField;
    public final List teams;
    public final List wars;
    public final ScheduledWar war;
    public final Date date;

    /**
     * The three lists arrive as list, list2 and list3 and are kept as teams, opponents and wars in
     * that order.
     */
    public SaveScheduledWarClickListener(TableDetailsFragment tableDetailsFragment, ScheduledWar war, List list, List list2, AutoCompleteTextView autoCompleteTextView, List list3, Date date) {
        this.fragment = tableDetailsFragment;
        this.war = war;
        this.teams = list;
        this.opponents = list2;
        this.opponentField = autoCompleteTextView;
        this.wars = list3;
        this.date = date;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.updateScheduledWarFromDialog(this.war, this.teams, this.opponents, this.opponentField, this.wars, this.date, dialogInterface, i);
    }
}
