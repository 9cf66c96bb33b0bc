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
        // Calendar MONTH is zero-based, as the picker expects, and the picker
        // starts on the current date.
        // TableDetailsDateSetListener gets the same war and dialog view, so the chosen date lands
        // in the war the Save button later reads.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this.fragment.requireContext(), new TableDetailsDateSetListener(this.fragment, this.view, this.war), Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        StringHelpers.setMinDateAndShow(1000L, datePickerDialog.getDatePicker(), datePickerDialog);
    }
}
