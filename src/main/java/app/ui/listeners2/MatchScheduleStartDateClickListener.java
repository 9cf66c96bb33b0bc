package app.ui.listeners2;

import android.app.DatePickerDialog;
import android.view.View;

import de.garsalio.clashbrackets.data.tournaments.ScheduledWar;
import de.garsalio.clashbrackets.views.MatchDetailsFragment;

import java.util.Calendar;

import app.util.StringHelpers;

public final class MatchScheduleStartDateClickListener implements View.OnClickListener {
    public final MatchDetailsFragment fragment;
    public final View view;
    public final ScheduledWar war;

    public MatchScheduleStartDateClickListener(MatchDetailsFragment matchDetailsFragment, View view, ScheduledWar scheduledWar) {
        this.fragment = matchDetailsFragment;
        this.view = view;
        this.war = scheduledWar;
    }

    @Override
    public final void onClick(View view) {
        // The picker opens on today, with MONTH counted from zero (March gives 2).
        // The picked date goes to ScheduledWarDateSetListener along with the dialog view and the
        // war it fills.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this.fragment.requireContext(), new ScheduledWarDateSetListener(this.fragment, this.view, this.war), Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        StringHelpers.setMinDateAndShow(1000L, datePickerDialog.getDatePicker(), datePickerDialog);
    }
}
