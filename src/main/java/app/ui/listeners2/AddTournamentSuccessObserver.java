/*
 * Reacts to each value the observed LiveData emits by reporting success to the parent screen and
 * then closing the add-tournament screen.
 */
package app.ui.listeners2;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.navigation.Navigation;

import de.garsalio.clashbrackets.views.AddTournamentFragment;

import java.util.Objects;

public final class AddTournamentSuccessObserver implements Observer<Object> {
    public final AddTournamentFragment fragment;

    @Override
    public final void onChanged(Object result) {
        Fragment fragment = this.fragment;
        String it = (String) result;
        Objects.requireNonNull(fragment);
        Bundle result2 = new Bundle();
        result2.putBoolean("com.example.clashbrackets.KEY_SUCCESSFULLY_ADDED", true);
        // The result is posted through the parent fragment manager under a fixed request key. A
        // listener registered there for that key receives the boolean flag set above.
        fragment.getParentFragmentManager().setFragmentResult("com.example.clashbrackets.REQUEST_ADD_TOURNAMENT", result2);
        // The back stack is popped only after the result is posted. requireView throws if the
        // fragment has no view at this moment.
        Navigation.findNavController(fragment.requireView()).popBackStack();
    }

    public AddTournamentSuccessObserver(AddTournamentFragment addTournamentFragment) {
        this.fragment = addTournamentFragment;
    }
}
