/*
 * Handles a picked war date by opening a 24-hour time picker at the current hour and minute.
 * TableWarTimeListener then gets that date, the dialog view and the war, and writes the end time.
 */
package app.ui.listeners2;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import de.garsalio.clashbrackets.data.tournaments.War;
import de.garsalio.clashbrackets.views.TableDetailsFragment;

import java.util.Calendar;

public final class TableWarDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final TableDetailsFragment fragment;
    public final View dialogView;
    public final War war;

    public TableWarDateSetListener(TableDetailsFragment fragment, View dialogView, War war) {
        this.fragment = fragment;
        this.dialogView = dialogView;
        this.war = war;
    }

    /**
     * requireContext throws IllegalStateException when the fragment is not attached. The
     * zero-based month goes on unchanged.
     */
    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        new TimePickerDialog(fragment.requireContext(), new TableWarTimeListener(year, month, dayOfMonth, dialogView, war),
                Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE), true).show();
    }
}
