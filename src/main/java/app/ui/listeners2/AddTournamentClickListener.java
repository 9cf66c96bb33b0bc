/*
 * Opens the add-tournament screen when its view is clicked, but only while navigation is on the
 * tournament list destination, so clicks arriving while another screen is current do nothing.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import de.garsalio.clashbrackets.R;

public final class AddTournamentClickListener implements View.OnClickListener {
    public final View rootView;

    public AddTournamentClickListener(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public final void onClick(View view) {
        // Looked up from the stored root view rather than the clicked view.
        NavController controller = Navigation.findNavController(rootView);
        if (controller.getCurrentDestination() != null && controller.getCurrentDestination().getId() == R.id.TournamentFragment) {
            controller.navigate(R.id.action_tournaments_to_add_tournaments, null);
        }
    }
}
