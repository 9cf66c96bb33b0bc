/*
 * Final step of picking a scheduled war's start. It takes the date chosen earlier plus the picked
 * hour and minute and builds a local-time Calendar. It then either flags the start field with an
 * error or stores the time on the ScheduledWar and shows it formatted. The stored view must
 * contain both text_input_start and edit_text_start.
 */
package app.ui.listeners2;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TimePicker;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.util.StringHelpers;
import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.data.tournaments.ScheduledWar;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * Listens for a scheduled war's start time being set
 */
public final class ScheduledWarStartTimeListener implements TimePickerDialog.OnTimeSetListener {

    /**
     * Date parts from the preceding date picker; the month is zero-based, as Calendar.set expects.
     */
    public final int year;
    public final int month;
    public final int day;
    public final View view;
    public final ScheduledWar scheduledWar;

    public ScheduledWarStartTimeListener(
            final int year,
            final int month,
            final int day,
            final View view,
            final ScheduledWar scheduledWar) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.view = view;
        this.scheduledWar = scheduledWar;
    }

    @Override
    public void onTimeSet(final TimePicker timePicker, final int hourOfDay, final int minute) {
        Calendar instance = Calendar.getInstance();
        // Seconds are zeroed, but milliseconds keep the value read by getInstance.
        instance.set(this.year, this.month, this.day, hourOfDay, minute, 0);
        // Compared against a fresh "now". For example, picking 14:05 at 14:05:20 gives 14:05:00,
        // which is earlier and is rejected.
        if (instance.getTimeInMillis() < Calendar.getInstance().getTimeInMillis()) {
            ((TextInputLayout) this.view.findViewById(R.id.text_input_start))
                    .setError("Error: Time can't be in the past.");
        } else {
            ((TextInputLayout) this.view.findViewById(R.id.text_input_start)).setError(null);
            // The ScheduledWar changes only on a valid time; a rejected pick leaves any earlier
            // start time in place.
            this.scheduledWar.setStartTime(instance.getTime());
            TextInputEditText text = (TextInputEditText) this.view.findViewById(R.id.edit_text_start);
            // Formats as a medium date with a short time in the device locale.
            StringHelpers.setFormattedDate(instance,
                    DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT), text);
        }
    }
}
