/*
 * Date step for a match's scheduled start: when a date is chosen, it opens a time picker and
 * passes the year, month, day, held view and war to MatchDetailsStartTimeListener, which is called
 * once a time is set.
 */
package app.ui.listeners2;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import androidx.fragment.app.Fragment;

import de.garsalio.clashbrackets.data.tournaments.ScheduledWar;
import de.garsalio.clashbrackets.views.MatchDetailsFragment;

import java.util.Calendar;
import java.util.Objects;

public final class MatchStartDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final MatchDetailsFragment fragment;
    public final View view;
    public final ScheduledWar war;

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        Fragment matchDetailsFragment = this.fragment;
        View view2 = this.view;
        ScheduledWar scheduledWar = this.war;
        // A null fragment throws NullPointerException here, before any dialog is built.
        Objects.requireNonNull(matchDetailsFragment);
        // The 24-hour picker starts at the current
        // time. The month stays zero-based, so March is 2. This step writes nothing to the war.
        new TimePickerDialog(matchDetailsFragment.requireContext(), new MatchDetailsStartTimeListener(year, month, dayOfMonth, view2, scheduledWar), Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE), true).show();
    }

    /**
     * The fragment supplies the context for the time picker; requireContext throws
     * IllegalStateException if it is no longer attached.
     */
    public MatchStartDateSetListener(MatchDetailsFragment matchDetailsFragment, View view2, ScheduledWar scheduledWar) {
        this.fragment = matchDetailsFragment;
        this.view = view2;
        this.war = scheduledWar;
    }
}
