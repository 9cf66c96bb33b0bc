/*
 * Completes a start-time choice for a scheduled war. It combines the date captured at construction
 * with the picked hour and minute and rejects moments in the past by flagging the start input.
 * Otherwise it stores the time on the war and shows it formatted in the start field.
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

public final class MatchDetailsStartTimeListener implements TimePickerDialog.OnTimeSetListener {
    public final int year;
    public final int month;
    public final int dayOfMonth;
    public final View dialogView;
    public final ScheduledWar scheduledWar;

    public MatchDetailsStartTimeListener(int year, int month, int dayOfMonth, View dialogView, ScheduledWar scheduledWar) {
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
        this.dialogView = dialogView;
        this.scheduledWar = scheduledWar;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        // set() overwrites year through second but leaves the current milliseconds; month is
        // 0-based, as delivered by the date picker.
        Calendar instance = Calendar.getInstance();
        instance.set(year, month, dayOfMonth, hourOfDay, minute, 0);
        // Compared against a fresh now, so the current minute fails: at 14:30:20, choosing 14:30
        // gives 14:30:00 and is rejected, leaving the war's start time and the field's text as
        // they were.
        if (instance.getTimeInMillis() < Calendar.getInstance().getTimeInMillis()) {
            ((TextInputLayout) dialogView.findViewById(R.id.text_input_start)).setError("Error: Time can't be in the past.");
        } else {
            ((TextInputLayout) dialogView.findViewById(R.id.text_input_start)).setError(null);
            scheduledWar.setStartTime(instance.getTime());
            TextInputEditText text = (TextInputEditText) dialogView.findViewById(R.id.edit_text_start);
            StringHelpers.setFormattedDate(instance, DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT), text);
        }
    }
}
