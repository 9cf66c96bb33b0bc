/*
 * Opens a date picker for a tournament's start date and sends the chosen date back to
 * AddTournamentFragment.onDatePicked, together with the view stored at construction.
 */
package app.ui.listeners2;

import android.app.DatePickerDialog;
import android.view.View;

import de.garsalio.clashbrackets.views.AddTournamentFragment;

import java.util.Calendar;
import java.util.Objects;

public final class AddTournamentStartDateClickListener implements View.OnClickListener {
    public final AddTournamentFragment fragment;
    public final View view;

    public AddTournamentStartDateClickListener(AddTournamentFragment addTournamentFragment, View view2) {
        this.fragment = addTournamentFragment;
        this.view = view2;
    }

    /**
     * The clicked view argument is ignored, and onDatePicked receives the stored view instead. The
     * picker opens on today's date; Calendar.MONTH is zero-based, which is what DatePickerDialog
     * expects.
     */
    @Override
    public final void onClick(View view2) {
        AddTournamentFragment addTournamentFragment = this.fragment;
        View view3 = this.view;
        Objects.requireNonNull(addTournamentFragment);
        new DatePickerDialog(addTournamentFragment.requireContext(),
                (datePicker, year, month, dayOfMonth) -> addTournamentFragment.onDatePicked(view3, datePicker, year, month, dayOfMonth),
                Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).show();
    }
}
