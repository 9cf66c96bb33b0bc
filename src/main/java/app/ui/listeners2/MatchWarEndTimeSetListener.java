/*
 * Last step in picking a war end time. It joins the hour and minute from a time picker with a date
 * chosen earlier, then writes the result both into the War and into the end field of the dialog
 * view.
 */
package app.ui.listeners2;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TimePicker;

import app.util.StringHelpers;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.data.tournaments.War;

import java.text.DateFormat;
import java.util.Calendar;

public final class MatchWarEndTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    /**
     * Together with month and year, this is the date from the earlier date picker. The month is
     * zero-based as in Calendar, so 0 means January.
     */
    public final int day;
    public final int month;
    public final War war;
    public final View view;
    public final int year;

    @Override
    public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        Calendar calendar = Calendar.getInstance();
        // Seconds are forced to 0. Any moment is accepted here, including past ones, and an
        // earlier error on the end field is cleared before the new value is stored.
        calendar.set(this.year, this.month, this.day, hourOfDay, minute, 0);
        ((TextInputLayout) this.view.findViewById(R.id.text_input_end)).setError(null);
        this.war.setEndTime(calendar.getTime());
        TextInputEditText endText = (TextInputEditText) this.view.findViewById(R.id.edit_text_end);
        StringHelpers.setFormattedDate(calendar, DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT), endText);
    }

    public MatchWarEndTimeSetListener(int year, int month, int day, View view, War war) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.view = view;
        this.war = war;
    }
}
