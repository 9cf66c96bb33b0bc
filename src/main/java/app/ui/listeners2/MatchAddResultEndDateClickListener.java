/*
 * Opens a date picker preset to today for the end date of a match war. The picked date goes to a
 * MatchWarDateSetListener, together with the fragment, the dialog view and the war being edited.
 */
package app.ui.listeners2;

import android.app.DatePickerDialog;
import android.view.View;

import de.garsalio.clashbrackets.data.tournaments.War;
import de.garsalio.clashbrackets.views.MatchDetailsFragment;

import java.util.Calendar;

public final class MatchAddResultEndDateClickListener implements View.OnClickListener {
    public final MatchDetailsFragment fragment;
    public final War war;
    public final View view;

    @Override
    public final void onClick(View view) {
        // The clicked view is ignored; the view stored at construction is the one passed on.
        new DatePickerDialog(this.fragment.requireContext(), new MatchWarDateSetListener(this.fragment, this.view, this.war),
                Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).show();
    }

    public MatchAddResultEndDateClickListener(MatchDetailsFragment matchDetailsFragment, View view, War war) {
        this.fragment = matchDetailsFragment;
        this.view = view;
        this.war = war;
    }
}
