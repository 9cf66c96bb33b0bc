/*
 * Opens a date picker preset to today when the end field of the add-war-result dialog is tapped.
 * The chosen date goes to a TableWarEndDateSetListener with the fragment, the dialog view and the
 * new War.
 */
package app.ui.listeners2;

import android.app.DatePickerDialog;
import android.view.View;

import de.garsalio.clashbrackets.data.tournaments.War;
import de.garsalio.clashbrackets.views.TableDetailsFragment;

import java.util.Calendar;

public final class TableWarEndDateClickListener implements View.OnClickListener {
    public final TableDetailsFragment fragment;
    public final War war;
    public final View view;

    @Override
    public final void onClick(View view) {
        // The clicked view is ignored in favour of the stored dialog view, and no lower bound is
        // put on the date.
        new DatePickerDialog(this.fragment.requireContext(), new TableWarEndDateSetListener(this.fragment, this.view, this.war),
                Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).show();
    }

    public TableWarEndDateClickListener(TableDetailsFragment tableDetailsFragment, View view, War war) {
        this.fragment = tableDetailsFragment;
        this.view = view;
        this.war = war;
    }
}
