/*
 * Handles the date picked for a scheduled war's start. It opens a 24-hour time picker and hands
 * that date, the view and the war to ScheduledWarStartTimeListener, which receives the chosen
 * time.
 */
package app.ui.listeners2;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import androidx.fragment.app.Fragment;

import de.garsalio.clashbrackets.data.tournaments.ScheduledWar;
import de.garsalio.clashbrackets.views.TableDetailsFragment;

import java.util.Calendar;
import java.util.Objects;

public final class TableStartDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final TableDetailsFragment fragment;
    public final View view;
    public final ScheduledWar war;

    /**
     * The month comes zero-based from the DatePicker and is passed on unchanged, so picking March
     * passes 2. requireNonNull throws NullPointerException before any dialog is built when no
     * fragment was given.
     */
    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        Fragment tableDetailsFragment = this.fragment;
        View view2 = this.view;
        ScheduledWar scheduledWar = this.war;
        Objects.requireNonNull(tableDetailsFragment);
        // The picker opens at the current hour and minute, and true selects the 24-hour view.
        new TimePickerDialog(tableDetailsFragment.requireContext(), new ScheduledWarStartTimeListener(year, month, dayOfMonth, view2, scheduledWar), Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE), true).show();
    }

    public TableStartDateSetListener(TableDetailsFragment tableDetailsFragment, View view2, ScheduledWar scheduledWar) {
        this.fragment = tableDetailsFragment;
        this.view = view2;
        this.war = scheduledWar;
    }
}
