package app.ui.listeners2;

import android.app.DatePickerDialog;
import android.view.View;

import de.garsalio.clashbrackets.data.tournaments.ScheduledWar;
import de.garsalio.clashbrackets.views.TableDetailsFragment;

import java.util.Calendar;

import app.util.StringHelpers;

public final class TableScheduleStartDateClickListener implements View.OnClickListener {
    public final TableDetailsFragment fragment;
    public final View view;
    public final ScheduledWar war;

    public TableScheduleStartDateClickListener(TableDetailsFragment tableDetailsFragment, View view, ScheduledWar scheduledWar) {
        this.fragment = tableDetailsFragment;
        this.view = view;
        this.war = scheduledWar;
    }

    @Override
    public final void onClick(View view) {
        // Calendar fields 1, 2 and 5 are YEAR, zero-based MONTH and DAY_OF_MONTH, so the picker
        // starts on the current date.
        Calendar instance = Calendar.getInstance();
        int i = instance.get(1);
        Calendar instance2 = Calendar.getInstance();
        int i2 = instance2.get(2);
        Calendar instance3 = Calendar.getInstance();
        // TableDetailsDateSetListener gets the same war and dialog view, so the chosen date lands
        // in the war the Save button later reads.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this.fragment.requireContext(), new TableDetailsDateSetListener(this.fragment, this.view, this.war), i, i2, instance3.get(5));
        StringHelpers.setMinDateAndShow(1000L, datePickerDialog.getDatePicker(), datePickerDialog);
    }
}
