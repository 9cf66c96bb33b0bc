package app.ui.listeners2;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import de.garsalio.clashbrackets.data.tournaments.War;
import de.garsalio.clashbrackets.views.TableDetailsFragment;

import java.util.Calendar;

/**
 * Class to listen to the date being set for a war; then asks for the time
 */
public final class TableWarEndDateSetListener implements DatePickerDialog.OnDateSetListener {

    public final TableDetailsFragment fragment;

    public final View view;

    public final War war;

    public TableWarEndDateSetListener(
            final TableDetailsFragment fragment,
            final View view,
            final War war) {
        this.fragment = fragment;
        this.view = view;
        this.war = war;
    }

    /**
     * Month arrives zero-based and is passed on unchanged (0 is January). The time picker starts
     * at the current hour and minute in 24-hour mode, then WarEndTimeSetListener receives the
     * full date.
     */
    @Override
    public void onDateSet(final DatePicker datePicker, final int year, final int month, final int dayOfMonth) {
        new TimePickerDialog(this.fragment.requireContext(),
                new WarEndTimeSetListener(year, month, dayOfMonth, this.view, this.war),
                Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
                Calendar.getInstance().get(Calendar.MINUTE), true).show();
    }
}
