/*
 * Final step of picking a war's end time: merges the date held from the earlier picker with the
 * chosen hour and minute, stores it on the war, clears the end field's error and shows the
 * formatted value.
 */
package app.ui.listeners2;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TimePicker;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.util.StringHelpers;
import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.data.tournaments.War;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * Listener for when someone sets the end time for a war
 */
public final class MatchDetailsWarTimeListener implements TimePickerDialog.OnTimeSetListener {

    public final int year;
    public final int month;
    public final int day;
    public final View view;
    public final War war;

    public MatchDetailsWarTimeListener(
            final int year,
            final int month,
            final int day,
            final View view,
            final War war) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.view = view;
        this.war = war;
    }

    @Override
    public void onTimeSet(final TimePicker timePicker, final int hourOfDay, final int minute) {
        Calendar instance = Calendar.getInstance();
        // Month is zero-based; seconds become 0, but milliseconds keep the current clock's value
        // because set leaves that field alone.
        instance.set(this.year, this.month, this.day, hourOfDay, minute, 0);
        ((TextInputLayout) this.view.findViewById(R.id.text_input_end)).setError(null);
        this.war.setEndTime(instance.getTime());
        TextInputEditText text = (TextInputEditText) this.view.findViewById(R.id.edit_text_end);
        // Date in MEDIUM style and time in SHORT style, in the default locale.
        StringHelpers.setFormattedDate(instance,
                DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT), text);
    }
}
