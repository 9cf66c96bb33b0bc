/*
 * Last step of choosing a scheduled war's start: the date fixed at construction is joined with the
 * picked hour and minute. A moment before now puts an error on the start field and changes nothing
 * else. Otherwise the error is cleared, the start is stored on the ScheduledWar and the field
 * shows it formatted.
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

public final class TableScheduledWarTimeListener implements TimePickerDialog.OnTimeSetListener {
    public final int day;
    public final int month;
    public final View view;
    public final ScheduledWar war;
    public final int year;

    /**
     * Month must be zero-based, since it goes straight into Calendar.set.
     */
    public TableScheduledWarTimeListener(int i, int i2, int i3, View view, ScheduledWar scheduledWar) {
        this.year = i;
        this.month = i2;
        this.day = i3;
        this.view = view;
        this.war = scheduledWar;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int i, int i2) {
        Calendar instance = Calendar.getInstance();
        // Seconds are set to zero, but milliseconds keep the value from getInstance.
        instance.set(this.year, this.month, this.day, i, i2, 0);
        // Now is read after the pick is built, so choosing the current minute fails: at 14:30:20,
        // picking 14:30 gives 14:30:00, which is earlier.
        Calendar instance2 = Calendar.getInstance();
        // Start times in the past are rejected
        if (instance2.getTimeInMillis() > instance.getTimeInMillis()) {
            ((TextInputLayout) this.view.findViewById(R.id.text_input_start)).setError("Error: Time can't be in the past.");
            // On rejection the war and the text field keep their earlier values.
            return;
        }
        ((TextInputLayout) this.view.findViewById(R.id.text_input_start)).setError(null);
        // The ScheduledWar is changed in place, so every holder of this instance sees the new
        // start.
        this.war.setStartTime(instance.getTime());
        TextInputEditText textInputEditText = (TextInputEditText) this.view.findViewById(R.id.edit_text_start);
        // Shown as medium date and short time.
        StringHelpers.setFormattedDate(instance, DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT), textInputEditText);
    }
}
