/*
 * Shows a short toast when a delivered fragment result carries a true bracket-added flag. The
 * request key passed in is unused by this check. A bundle without the flag gives false, so nothing
 * appears.
 */
package app.ui.listeners2;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;

import de.garsalio.clashbrackets.views.TournamentDetailsFragment;

import java.util.Objects;

public final class TournamentBracketAddedListener implements FragmentResultListener {
    public final TournamentDetailsFragment fragment;

    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
        Fragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        if (bundle.getBoolean("com.example.clashbrackets.KEY_SUCCESSFULLY_ADDED_BRACKET")) {
            Toast.makeText(fragment.requireContext(), "Bracket added", 0).show();
        }
    }

    public TournamentBracketAddedListener(TournamentDetailsFragment tournamentDetailsFragment) {
        this.fragment = tournamentDetailsFragment;
    }
}
