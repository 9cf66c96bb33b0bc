/*
 * Receives the fragment result posted after a tournament is deleted and shows a short "Tournament
 * deleted" toast on TournamentFragment.
 */
package app.ui.listeners2;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentResultListener;

import de.garsalio.clashbrackets.views.TournamentFragment;

import java.util.Objects;

public final class TournamentDeletedResultListener implements FragmentResultListener {
    public final TournamentFragment fragment;

    public TournamentDeletedResultListener(TournamentFragment tournamentFragment) {
        this.fragment = tournamentFragment;
    }

    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
        TournamentFragment tournamentFragment = this.fragment;
        Objects.requireNonNull(tournamentFragment);
        // getBoolean defaults to false, so a bundle without the key, or with it set to false,
        // shows nothing.
        if (bundle.getBoolean("com.example.tournaments.KEY_SUCCESSFULLY_DELETED")) {
            Toast.makeText(tournamentFragment.requireContext(), "Tournament deleted", 0).show();
        }
    }
}
