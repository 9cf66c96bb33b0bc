/*
 * After a date is chosen for a scheduled start, opens a 24-hour time picker set to the current
 * hour and minute. It gives ScheduledStartTimeListener the chosen year, zero-based month, day, the
 * held view and the war.
 */
package app.ui.listeners2;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import de.garsalio.clashbrackets.data.tournaments.ScheduledWar;
import de.garsalio.clashbrackets.views.MatchDetailsFragment;

import java.util.Calendar;
import java.util.Objects;

public final class ScheduledStartDateSetListener implements DatePickerDialog.OnDateSetListener {

  public final MatchDetailsFragment fragment;
  public final View view;
  public final ScheduledWar war;

  public ScheduledStartDateSetListener(MatchDetailsFragment matchDetailsFragment, View view, ScheduledWar war) {
    this.fragment = matchDetailsFragment;
    this.view = view;
    this.war = war;
  }

  @Override
  public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
    MatchDetailsFragment fragment = this.fragment;
    View view = this.view;
    ScheduledWar war = this.war;
    // Throws NullPointerException before any dialog when the fragment is null.
    Objects.requireNonNull(fragment);
    Calendar calendar = Calendar.getInstance();
    int hour = calendar.get(Calendar.HOUR_OF_DAY);
    // Hour and minute come from two separate clock reads.
    calendar = Calendar.getInstance();
    int minute = calendar.get(Calendar.MINUTE);
    boolean is24HourView = true;

    TimePickerDialog timePickerDialog = new TimePickerDialog(fragment.requireContext(),
      new ScheduledStartTimeListener(year, month, day, view, war),
      hour, minute, is24HourView);
    // Nothing is written to the war at this step.
    timePickerDialog.show();
  }
}
