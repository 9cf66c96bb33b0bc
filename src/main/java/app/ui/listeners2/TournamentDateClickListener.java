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
        // Starts on the current date; fields 1, 2 and 5 are year, zero-based month and day.
        Calendar instance = Calendar.getInstance();
        int i = instance.get(1);
        Calendar instance2 = Calendar.getInstance();
        int i2 = instance2.get(2);
        Calendar instance3 = Calendar.getInstance();
        // No minimum date is set here, so past dates can be picked; the result goes to
        // onEndDateSet with the stored view.
        new DatePickerDialog(this.fragment.requireContext(),
                (DatePicker datePicker, int year, int month, int dayOfMonth) -> this.fragment.onEndDateSet(this.view, datePicker, year, month, dayOfMonth),
                i, i2, instance3.get(5)).show();
    }
}
