/*
 * Time-picker callback for a match's scheduled war start. It joins the held year, zero-based month
 * and day with the chosen time. A result earlier than now marks the start field with an error and
 * leaves the war and text untouched; otherwise the error is cleared, the start time stored and the
 * field filled with the formatted date.
 */
package app.ui.listeners2;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TimePicker;

import app.util.StringHelpers;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.data.tournaments.ScheduledWar;

import java.text.DateFormat;
import java.util.Calendar;

public final class MatchScheduledWarTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final int day;
    public final int month;
    public final ScheduledWar scheduledWar;
    public final View view;
    public final int year;

    @Override
    public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(this.year, this.month, this.day, hourOfDay, minute, 0);
        // Milliseconds keep the current clock value, so picking 10:15 at 10:15:30 gives 10:15:00
        // plus some milliseconds, which is earlier than now and rejected.
        if (calendar.getTimeInMillis() < Calendar.getInstance().getTimeInMillis()) {
            ((TextInputLayout) this.view.findViewById(R.id.text_input_start)).setError("Error: Time can't be in the past.");
        } else {
            ((TextInputLayout) this.view.findViewById(R.id.text_input_start)).setError(null);
            this.scheduledWar.setStartTime(calendar.getTime());
            TextInputEditText startText = (TextInputEditText) this.view.findViewById(R.id.edit_text_start);
            StringHelpers.setFormattedDate(calendar, DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT), startText);
        }
    }

    public MatchScheduledWarTimeSetListener(int year, int month, int day, View view, ScheduledWar scheduledWar) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.view = view;
        this.scheduledWar = scheduledWar;
    }
}
