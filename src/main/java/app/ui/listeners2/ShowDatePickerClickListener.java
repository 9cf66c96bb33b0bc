/*
 * On click, opens a date picker set to today and forwards the chosen year, month and day to the
 * settings fragment's onStartDateSet, along with the view given at construction.
 */
package app.ui.listeners2;

import android.app.DatePickerDialog;
import android.view.View;

import de.garsalio.clashbrackets.views.TournamentSettingsFragment;

import java.util.Calendar;
import java.util.Objects;

public final class ShowDatePickerClickListener implements View.OnClickListener {

  public final TournamentSettingsFragment fragment;
  public final View view;

  public ShowDatePickerClickListener(TournamentSettingsFragment tournamentSettingsFragment, View view) {
    this.fragment = tournamentSettingsFragment;
    this.view = view;
  }

  @Override
  public final void onClick(View view) {
    TournamentSettingsFragment fragment = this.fragment;
    View view2 = this.view;
    Objects.requireNonNull(fragment);
    // Initial selection comes from the current device date and time zone. The month is zero-based,
    // as Calendar and DatePickerDialog both use it.
    Calendar calendar = Calendar.getInstance();
    DatePickerDialog datePickerDialog = new DatePickerDialog(
      fragment.requireContext(),
      (view3, year, monthOfYear, dayOfMonth) -> fragment.onStartDateSet(view2, view3, year, monthOfYear, dayOfMonth),
      calendar.get(Calendar.YEAR),
      calendar.get(Calendar.MONTH),
      calendar.get(Calendar.DAY_OF_MONTH));
    datePickerDialog.show();
  }
}
