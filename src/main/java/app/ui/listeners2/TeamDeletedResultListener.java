/*
 * Confirms a team deletion with a short toast once a fragment result arrives. The key argument is
 * not checked and only the deletion flag in the bundle decides. An absent flag defaults to false,
 * which shows nothing.
 */
package app.ui.listeners2;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;

import de.garsalio.clashbrackets.views.TournamentDetailsFragment;

import java.util.Objects;

public final class TeamDeletedResultListener implements FragmentResultListener {
    public final TournamentDetailsFragment fragment;

    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
        Fragment tournamentDetailsFragment = this.fragment;
        Objects.requireNonNull(tournamentDetailsFragment);
        if (bundle.getBoolean("com.example.clashbrackets.KEY_SUCCESSFULLY_DELETED_TEAM")) {
            Toast.makeText(tournamentDetailsFragment.requireContext(), "Team deleted", 0).show();
        }
    }

    public TeamDeletedResultListener(TournamentDetailsFragment tournamentDetailsFragment) {
        this.fragment = tournamentDetailsFragment;
    }
}
