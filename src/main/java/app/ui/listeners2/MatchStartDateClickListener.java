/*
 * Starts scheduling a match. A click opens a date picker set to today, and the chosen date goes to
 * MatchScheduledWarDateSetListener along with the fragment, the stored view and the ScheduledWar
 * being edited.
 */
package app.ui.listeners2;

import android.app.DatePickerDialog;
import android.view.View;

import de.garsalio.clashbrackets.data.tournaments.ScheduledWar;
import de.garsalio.clashbrackets.views.MatchDetailsFragment;

import java.util.Calendar;
import java.util.Objects;

import app.util.StringHelpers;

public final class MatchStartDateClickListener implements View.OnClickListener {
    public final MatchDetailsFragment fragment;
    /**
     * The war that the picked date is passed on for, unchanged.
     */
    public final ScheduledWar scheduledWar;
    public final View view;

    public MatchStartDateClickListener(MatchDetailsFragment matchDetailsFragment, View view2, ScheduledWar scheduledWar2) {
        this.fragment = matchDetailsFragment;
        this.view = view2;
        this.scheduledWar = scheduledWar2;
    }

    @Override
    public final void onClick(View view2) {
        MatchDetailsFragment matchDetailsFragment = this.fragment;
        View view3 = this.view;
        ScheduledWar scheduledWar2 = this.scheduledWar;
        Objects.requireNonNull(matchDetailsFragment);
        DatePickerDialog datePickerDialog = new DatePickerDialog(matchDetailsFragment.requireContext(), new MatchScheduledWarDateSetListener(matchDetailsFragment, view3, scheduledWar2), Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        // show() is not called here. The dialog, its DatePicker and 1000L go to
        // StringHelpers.setMinDateAndShow instead.
        StringHelpers.setMinDateAndShow(1000L, datePickerDialog.getDatePicker(), datePickerDialog);
    }
}
