/*
 * Opens a date picker preset to today for rescheduling a table war. The picked date goes to a
 * TableScheduledWarDateSetListener bound to the fragment, the dialog view and the scheduled war.
 */
package app.ui.listeners2;

import android.app.DatePickerDialog;
import android.view.View;

import app.util.StringHelpers;
import de.garsalio.clashbrackets.data.tournaments.ScheduledWar;
import de.garsalio.clashbrackets.views.TableDetailsFragment;

import java.util.Calendar;

public final class ScheduledWarDateClickListener implements View.OnClickListener {
    public final TableDetailsFragment fragment;
    public final ScheduledWar scheduledWar;
    public final View view;

    @Override
    public final void onClick(View view) {
        DatePickerDialog dialog = new DatePickerDialog(this.fragment.requireContext(),
                new TableScheduledWarDateSetListener(this.fragment, this.view, this.scheduledWar),
                Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        // The dialog is not shown directly: it, its DatePicker and the value 1000L go to
        // StringHelpers.setMinDateAndShow, so how the picker is bounded and shown is decided
        // there.
        StringHelpers.setMinDateAndShow(1000L, dialog.getDatePicker(), dialog);
    }

    public ScheduledWarDateClickListener(TableDetailsFragment tableDetailsFragment, View view, ScheduledWar scheduledWar) {
        this.fragment = tableDetailsFragment;
        this.view = view;
        this.scheduledWar = scheduledWar;
    }
}
