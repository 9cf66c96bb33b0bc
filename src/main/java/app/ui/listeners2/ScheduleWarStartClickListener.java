package app.ui.listeners2;

import android.app.DatePickerDialog;
import android.view.View;

import app.util.StringHelpers;
import de.garsalio.clashbrackets.data.tournaments.ScheduledWar;
import de.garsalio.clashbrackets.views.MatchDetailsFragment;

import java.util.Calendar;

/**
 * Listener to schedule a date and time for a match
 */
public final class ScheduleWarStartClickListener implements View.OnClickListener {

    public final MatchDetailsFragment fragment;

    public final View view;

    public final ScheduledWar scheduledWar;

    public ScheduleWarStartClickListener(
            final MatchDetailsFragment fragment,
            final View view,
            final ScheduledWar scheduledWar) {
        this.fragment = fragment;
        this.view = view;
        this.scheduledWar = scheduledWar;
    }

    /**
     * Opens on today's date. ScheduledStartDateSetListener receives the stored dialog view and
     * scheduledWar, not the tapped field. It is shown through StringHelpers.setMinDateAndShow with
     * the fixed value 1000L instead of show().
     */
    @Override
    public void onClick(final View view) {
        DatePickerDialog dialog = new DatePickerDialog(this.fragment.requireContext(),
                new ScheduledStartDateSetListener(this.fragment, this.view, this.scheduledWar),
                Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        StringHelpers.setMinDateAndShow(1000L, dialog.getDatePicker(), dialog);
    }
}
