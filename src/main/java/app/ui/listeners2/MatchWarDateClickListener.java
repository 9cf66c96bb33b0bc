/*
 * Opens a date picker preset to today for a war's end field. The picked date goes to a
 * MatchWarDateSetListener together with the stored fragment, dialog view and War.
 */
package app.ui.listeners2;

import android.app.DatePickerDialog;
import android.view.View;

import de.garsalio.clashbrackets.data.tournaments.War;
import de.garsalio.clashbrackets.views.MatchDetailsFragment;

import java.util.Calendar;

/**
 * Listener for clicking on the war end time field; opens a date picker dialog
 */
public final class MatchWarDateClickListener implements View.OnClickListener {

    public final MatchDetailsFragment fragment;

    /**
     * This is the dialog view supplied by the caller and forwarded to the date-set listener. It is
     * distinct from the tapped field that onClick receives.
     */
    public final View view;

    public final War war;

    public MatchWarDateClickListener(
            final MatchDetailsFragment fragment,
            final View view,
            final War war) {
        this.fragment = fragment;
        this.view = view;
        this.war = war;
    }

    @Override
    public void onClick(final View view) {
        // No minimum date is set on this picker, unlike the schedule-date picker.
        new DatePickerDialog(this.fragment.requireContext(),
                new MatchWarDateSetListener(this.fragment, this.view, this.war),
                Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).show();
    }
}
