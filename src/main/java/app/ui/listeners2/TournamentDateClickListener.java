package app.ui.listeners2;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import de.garsalio.clashbrackets.views.TournamentSettingsFragment;

import java.util.Calendar;

public final class TournamentDateClickListener implements View.OnClickListener {
    public final TournamentSettingsFragment fragment;
    public final View view;

    public TournamentDateClickListener(TournamentSettingsFragment tournamentSettingsFragment, View view) {
        this.fragment = tournamentSettingsFragment;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        // Starts on the current date; the month is zero-based.
        // No minimum date is set here, so past dates can be picked; the result goes to
        // onEndDateSet with the stored view.
        new DatePickerDialog(this.fragment.requireContext(),
                (DatePicker datePicker, int year, int month, int dayOfMonth) -> this.fragment.onEndDateSet(this.view, datePicker, year, month, dayOfMonth),
                Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).show();
    }
}
