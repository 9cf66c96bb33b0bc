/*
 * Handles the date chosen for a war on the match details screen by opening a time picker, and
 * passes the picked year, month and day, the dialog view and the war to a time listener that
 * receives them along with the chosen hour and minute.
 */
package app.ui.listeners2;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import de.garsalio.clashbrackets.data.tournaments.War;
import de.garsalio.clashbrackets.views.MatchDetailsFragment;

import java.util.Calendar;

public final class MatchDetailsDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final MatchDetailsFragment fragment;
    public final View dialogView;
    public final War war;

    public MatchDetailsDateSetListener(MatchDetailsFragment fragment, View dialogView, War war) {
        this.fragment = fragment;
        this.dialogView = dialogView;
        this.war = war;
    }

    /**
     * The time picker starts at the current hour and minute in 24-hour mode; the month is passed
     * on 0-based, as the date picker gives it.
     */
    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // After the date is picked, ask for the time of day
        new TimePickerDialog(fragment.requireContext(), new MatchDetailsWarTimeListener(year, month, dayOfMonth, dialogView, war),
                Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE), true).show();
    }
}
