/*
 * Shows a short "Tournament added" toast when a fragment result reports a successful add; the
 * request key is not checked.
 */
package app.ui.listeners2;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentResultListener;

import de.garsalio.clashbrackets.views.TournamentFragment;

public final class TournamentAddedResultListener implements FragmentResultListener {
    public final TournamentFragment fragment;

    public TournamentAddedResultListener(TournamentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle result) {
        // A bundle without this key reads as false, so no toast appears.
        if (result.getBoolean("com.example.clashbrackets.KEY_SUCCESSFULLY_ADDED")) {
            Toast.makeText(fragment.requireContext(), "Tournament added", Toast.LENGTH_SHORT).show();
        }
    }
}
