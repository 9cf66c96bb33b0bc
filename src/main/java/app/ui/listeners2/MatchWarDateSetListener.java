/*
 * Date step for a war's end time: the chosen year, zero-based month and day travel as i, i2 and i3
 * into MatchWarEndTimeSetListener. That listener is shown in a 24-hour time picker that opens at
 * the current hour and minute.
 */
package app.ui.listeners2;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import de.garsalio.clashbrackets.data.tournaments.War;
import de.garsalio.clashbrackets.views.MatchDetailsFragment;

import java.util.Calendar;
import java.util.Objects;

public final class MatchWarDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final MatchDetailsFragment fragment;
    public final View view;
    public final War war;

    public MatchWarDateSetListener(MatchDetailsFragment matchDetailsFragment, View view2, War war2) {
        this.fragment = matchDetailsFragment;
        this.view = view2;
        this.war = war2;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
        MatchDetailsFragment matchDetailsFragment = this.fragment;
        View view2 = this.view;
        War war2 = this.war;
        // Fails with NullPointerException on a null fragment; requireContext below fails if the
        // fragment is detached.
        Objects.requireNonNull(matchDetailsFragment);
        new TimePickerDialog(matchDetailsFragment.requireContext(), new MatchWarEndTimeSetListener(i, i2, i3, view2, war2), Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE), true).show();
    }
}
