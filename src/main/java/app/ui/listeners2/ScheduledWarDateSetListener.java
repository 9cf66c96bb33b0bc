/*
 * Opens a 24-hour time picker after a war date is chosen on the match details screen, preset to
 * the current hour and minute. The chosen date, dialog view and scheduled war are passed to the
 * time listener along with the picked time.
 */
package app.ui.listeners2;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import de.garsalio.clashbrackets.data.tournaments.ScheduledWar;
import de.garsalio.clashbrackets.views.MatchDetailsFragment;

import java.util.Calendar;

public final class ScheduledWarDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final MatchDetailsFragment fragment;
    public final View dialogView;
    public final ScheduledWar scheduledWar;

    public ScheduledWarDateSetListener(MatchDetailsFragment fragment, View dialogView, ScheduledWar scheduledWar) {
        this.fragment = fragment;
        this.dialogView = dialogView;
        this.scheduledWar = scheduledWar;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // The fragment must still be attached, since requireContext throws otherwise.
        new TimePickerDialog(fragment.requireContext(), new ScheduledWarTimeListener(year, month, dayOfMonth, dialogView, scheduledWar),
                Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE), true).show();
    }
}
