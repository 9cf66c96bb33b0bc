/*
 * After a date is picked on the table details screen, opens a 24-hour time picker preset to the
 * current hour and minute. It hands the date, dialog view and scheduled war to the time listener
 * that will receive the picked time.
 */
package app.ui.listeners2;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import de.garsalio.clashbrackets.data.tournaments.ScheduledWar;
import de.garsalio.clashbrackets.views.TableDetailsFragment;

import java.util.Calendar;

public final class TableScheduledWarDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final TableDetailsFragment fragment;
    public final View dialogView;
    public final ScheduledWar scheduledWar;

    public TableScheduledWarDateSetListener(TableDetailsFragment fragment, View dialogView, ScheduledWar scheduledWar) {
        this.fragment = fragment;
        this.dialogView = dialogView;
        this.scheduledWar = scheduledWar;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // The month stays 0-based, as the date picker supplies it.
        new TimePickerDialog(fragment.requireContext(), new TableScheduledWarTimeListener(year, month, dayOfMonth, dialogView, scheduledWar),
                Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE), true).show();
    }
}
