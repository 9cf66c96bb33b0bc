/*
 * Shows a short toast after each tournament update attempt from the settings screen. A non-null
 * String emission counts as success and a null one as failure. The string's content is not read.
 */
package app.ui.listeners2;

import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import de.garsalio.clashbrackets.views.TournamentSettingsFragment;

public final class TournamentUpdatedObserver implements Observer<Object> {
    public final TournamentSettingsFragment fragment;

    @Override
    public final void onChanged(Object it) {
        Fragment tournamentSettingsFragment = this.fragment;
        // An emission that is not a String throws ClassCastException at this cast.
        if (((String) it) != null) {
            Toast.makeText(tournamentSettingsFragment.requireContext(), "Successfully updated tournament", 0).show();
        } else {
            Toast.makeText(tournamentSettingsFragment.requireContext(), "An error occurred. Please try again.", 0).show();
        }
    }

    public TournamentUpdatedObserver(TournamentSettingsFragment tournamentSettingsFragment) {
        this.fragment = tournamentSettingsFragment;
    }
}
