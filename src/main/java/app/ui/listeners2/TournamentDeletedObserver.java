/*
 * Reacts to a tournament deletion on the settings screen. It posts a success flag under the
 * delete-request key to the parent fragment manager, which TournamentDeletedResultListener reads,
 * and then navigates to the tournament screen.
 */
package app.ui.listeners2;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.views.TournamentSettingsFragment;

import java.util.Objects;

public final class TournamentDeletedObserver implements Observer {
    public final TournamentSettingsFragment fragment;
    public final View view;

    public TournamentDeletedObserver(TournamentSettingsFragment tournamentSettingsFragment, View view2) {
        this.fragment = tournamentSettingsFragment;
        this.view = view2;
    }

    @Override
    public final void onChanged(Object obj) {
        TournamentSettingsFragment tournamentSettingsFragment = this.fragment;
        View view2 = this.view;
        String str = (String) obj;
        Objects.requireNonNull(tournamentSettingsFragment);
        Bundle bundle = new Bundle();
        bundle.putBoolean("com.example.tournaments.KEY_SUCCESSFULLY_DELETED", true);
        // FragmentManager keeps a result until a listener for that key is started. Setting it
        // before navigating therefore lets the screen being returned to receive it.
        tournamentSettingsFragment.getParentFragmentManager().setFragmentResult("com.example.tournaments.REQUEST_DELETE_TOURNAMENT", bundle);
        NavController findNavController = Navigation.findNavController(view2);
        // The action runs only while the settings fragment is the current destination. A later
        // emission after leaving it would otherwise ask NavController for an action that the new
        // destination may not have.
        if (findNavController.getCurrentDestination() != null && findNavController.getCurrentDestination().getId() == R.id.TournamentSettingsFragment) {
            findNavController.navigate(R.id.action_tournament_settings_to_tournament, null);
        }
    }
}
