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
        // The picker opens on today: field 1 is YEAR, 2 is MONTH counted from zero (March gives 2)
        // and 5 is DAY_OF_MONTH.
        Calendar instance = Calendar.getInstance();
        int i = instance.get(1);
        Calendar instance2 = Calendar.getInstance();
        int i2 = instance2.get(2);
        Calendar instance3 = Calendar.getInstance();
        // The picked date goes to ScheduledWarDateSetListener along with the dialog view and the
        // war it fills.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this.fragment.requireContext(), new ScheduledWarDateSetListener(this.fragment, this.view, this.war), i, i2, instance3.get(5));
        StringHelpers.setMinDateAndShow(1000L, datePickerDialog.getDatePicker(), datePickerDialog);
    }
}
