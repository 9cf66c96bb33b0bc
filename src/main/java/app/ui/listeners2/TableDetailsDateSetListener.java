/*
 * Second step of scheduling a war from the table details screen. Once a date is set, it opens a
 * 24-hour time picker starting at the current time. It then hands the date, the stored view and
 * the ScheduledWar to TableScheduledWarStartTimeListener.
 */
package app.ui.listeners2;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import de.garsalio.clashbrackets.data.tournaments.ScheduledWar;
import de.garsalio.clashbrackets.views.TableDetailsFragment;

import java.util.Calendar;
import java.util.Objects;

public final class TableDetailsDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final TableDetailsFragment fragment;
    public final View view;
    public final ScheduledWar war;

    public TableDetailsDateSetListener(TableDetailsFragment tableDetailsFragment, View view2, ScheduledWar scheduledWar) {
        this.fragment = tableDetailsFragment;
        this.view = view2;
        this.war = scheduledWar;
    }

    /**
     * i, i2 and i3 are the year, the zero-based month and the day from the DatePicker. They are
     * forwarded unchanged, so any month adjustment is left to the time listener.
     */
    @Override
    public final void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
        TableDetailsFragment tableDetailsFragment = this.fragment;
        View view2 = this.view;
        ScheduledWar scheduledWar = this.war;
        Objects.requireNonNull(tableDetailsFragment);
        new TimePickerDialog(tableDetailsFragment.requireContext(), new TableScheduledWarStartTimeListener(i, i2, i3, view2, scheduledWar), Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE), true).show();
    }
}
