/*
 * Completes a war's end time once both pickers are done. The date kept from the earlier date
 * picker and the time chosen here become one Date, which is stored on the war, and the end field
 * of the dialog is cleared of any error and shows the formatted value.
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

public final class TableWarTimeListener implements TimePickerDialog.OnTimeSetListener {
    /**
     * Year, month and day come from the date picker; the month stays zero-based, as Calendar.set
     * expects.
     */
    public final int year;
    public final int month;
    public final int dayOfMonth;
    public final View dialogView;
    public final War war;

    public TableWarTimeListener(int year, int month, int dayOfMonth, View dialogView, War war) {
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
        this.dialogView = dialogView;
        this.war = war;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        Calendar instance = Calendar.getInstance();
        // Seconds are set to 0, but milliseconds keep the current moment's value from getInstance.
        instance.set(year, month, dayOfMonth, hourOfDay, minute, 0);
        ((TextInputLayout) dialogView.findViewById(R.id.text_input_end)).setError(null);
        war.setEndTime(instance.getTime());
        TextInputEditText text = (TextInputEditText) dialogView.findViewById(R.id.edit_text_end);
        // Medium date style with short time style, in the default locale.
        StringHelpers.setFormattedDate(instance, DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT), text);
    }
}
