/*
 * Completes a war's end-time choice. The date parts are captured at construction. When a time is
 * picked, they are combined into a Calendar, stored as the war's end time and written formatted
 * into the end field, and any error on that field is cleared.
 */
package app.ui.listeners2;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TimePicker;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.data.tournaments.War;

import java.text.DateFormat;
import java.util.Calendar;

import app.util.StringHelpers;

public final class WarEndTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final int year;
    public final int month;
    public final int day;
    public final View view;
    public final War war;

    @Override // android.app.TimePickerDialog.OnTimeSetListener
    public final void onTimeSet(TimePicker timePicker, int i, int i2) {
        int year = this.year;
        int month = this.month;
        int day = this.day;
        View view = this.view;
        War war = this.war;
        Calendar instance = Calendar.getInstance();
        // i and i2 are the hour of day and the minute from the picker. Seconds are zeroed, but
        // milliseconds keep the current value from getInstance. The month is 0-based as Calendar
        // expects, so March arrives as 2.
        instance.set(year, month, day, i, i2, 0);
        ((TextInputLayout) view.findViewById(R.id.text_input_end)).setError(null);
        war.setEndTime(instance.getTime());
        StringHelpers.setFormattedDate(instance, DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT), (TextInputEditText) view.findViewById(R.id.edit_text_end));
    }

    public WarEndTimeSetListener(int i, int i2, int i3, View view, War war) {
        this.year = i;
        this.month = i2;
        this.day = i3;
        this.view = view;
        this.war = war;
    }
}
