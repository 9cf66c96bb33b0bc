/*
 * Time-picker callback for a scheduled war start: it combines the stored year, zero-based month
 * and day with the picked hour and minute. A result before now gets an error on the start field;
 * otherwise the error is cleared, the start time is stored on the war and the field shows it
 * formatted.
 */
package app.ui.listeners2;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TimePicker;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.data.tournaments.ScheduledWar;

import java.text.DateFormat;
import java.util.Calendar;

import app.util.StringHelpers;

public final class ScheduledWarTimeListener implements TimePickerDialog.OnTimeSetListener {
    public final int day;
    public final int month;
    public final ScheduledWar scheduledWar;
    public final View view;
    public final int year;

    /**
     * i, i2 and i3 are kept as year, month and day.
     */
    public ScheduledWarTimeListener(int i, int i2, int i3, View view2, ScheduledWar scheduledWar2) {
        this.year = i;
        this.month = i2;
        this.day = i3;
        this.view = view2;
        this.scheduledWar = scheduledWar2;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int i, int i2) {
        int i3 = this.year;
        int i4 = this.month;
        int i5 = this.day;
        View view2 = this.view;
        ScheduledWar scheduledWar = this.scheduledWar;
        Calendar instance = Calendar.getInstance();
        // Here i is the hour of day and i2 the minute, in the order TimePickerDialog passes them;
        // seconds are set to 0.
        instance.set(i3, i4, i5, i, i2, 0);
        if (instance.getTimeInMillis() < Calendar.getInstance().getTimeInMillis()) {
            ((TextInputLayout) view2.findViewById(R.id.text_input_start)).setError("Error: Time can't be in the past.");
            // On rejection, the war and the text field keep their earlier values.
            return;
        }
        ((TextInputLayout) view2.findViewById(R.id.text_input_start)).setError(null);
        scheduledWar.setStartTime(instance.getTime());
        TextInputEditText textInputEditText = (TextInputEditText) view2.findViewById(R.id.edit_text_start);
        StringHelpers.setFormattedDate(instance, DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT), textInputEditText);
    }
}
