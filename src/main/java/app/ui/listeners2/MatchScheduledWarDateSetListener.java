/*
 * Second step of scheduling a match war. After a date is picked, it opens a 24-hour time picker
 * that starts at the current hour and minute. The picked year, month and day, with the dialog view
 * and ScheduledWar given at construction, are handed to a MatchScheduledWarTimeSetListener.
 */
package app.ui.listeners2;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import de.garsalio.clashbrackets.data.tournaments.ScheduledWar;
import de.garsalio.clashbrackets.views.MatchDetailsFragment;

import java.util.Calendar;

/**
 * Class to listen to when the user sets a date for a match; then asks for the time
 */
public final class MatchScheduledWarDateSetListener implements DatePickerDialog.OnDateSetListener {

    public final MatchDetailsFragment fragment;

    public final View view;

    public final ScheduledWar scheduledWar;

    public MatchScheduledWarDateSetListener(
            final MatchDetailsFragment fragment,
            final View view,
            final ScheduledWar scheduledWar) {
        this.fragment = fragment;
        this.view = view;
        this.scheduledWar = scheduledWar;
    }

    @Override
    public void onDateSet(final DatePicker datePicker, final int year, final int month, final int dayOfMonth) {
        // The final true selects the 24-hour format. The month is passed on zero-based, as the
        // DatePicker reports it.
        new TimePickerDialog(this.fragment.requireContext(),
                new MatchScheduledWarTimeSetListener(year, month, dayOfMonth, this.view, this.scheduledWar),
                Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
                Calendar.getInstance().get(Calendar.MINUTE), true).show();
    }
}
