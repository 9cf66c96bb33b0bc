/*
 * Opens a date picker when a view on the add-tournament screen is clicked, and hands the picked
 * date back to the fragment. The fragment and a view are captured at construction. Each click
 * builds and shows a new DatePickerDialog.
 */
package app.ui.listeners2;

import android.app.DatePickerDialog;
import android.view.View;

import de.garsalio.clashbrackets.views.AddTournamentFragment;

import java.util.Calendar;
import java.util.Objects;

public final class AddTournamentDateClickListener implements View.OnClickListener {
    public final AddTournamentFragment fragment;
    public final View view;

    @Override
    public final void onClick(View v) {
        AddTournamentFragment addTournamentFragment = this.fragment;
        View view2 = this.view;
        // Throws NullPointerException here if the listener was built with a null fragment, before
        // requireContext is reached.
        Objects.requireNonNull(addTournamentFragment);
        // The picker opens on today. The
        // choice goes to onEndDateSet with the stored view, not the clicked v.
        new DatePickerDialog(addTournamentFragment.requireContext(),
                (datePicker, year, month, dayOfMonth) -> addTournamentFragment.onEndDateSet(view2, datePicker, year, month, dayOfMonth),
                Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).show();
    }

    public AddTournamentDateClickListener(AddTournamentFragment addTournamentFragment, View view2) {
        this.fragment = addTournamentFragment;
        this.view = view2;
    }
}
