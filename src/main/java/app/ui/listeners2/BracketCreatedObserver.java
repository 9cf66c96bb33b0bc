/*
 * Runs on each emission of an observed value on the create-bracket screen: it reports success to
 * the parent fragment manager, then pops the navigation back stack.
 */
package app.ui.listeners2;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.navigation.Navigation;

import de.garsalio.clashbrackets.views.CreateBracketFragment;

public final class BracketCreatedObserver implements Observer<Object> {
    public final CreateBracketFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        // The emitted value is never read, so any change counts as success. The result is set
        // before popping, and requireView throws if the fragment's view is already gone.
        Fragment fragment = this.fragment;
        // Tell the parent that a bracket was added, then leave this screen
        Bundle bundle = new Bundle();
        bundle.putBoolean("com.example.clashbrackets.KEY_SUCCESSFULLY_ADDED_BRACKET", true);
        fragment.getParentFragmentManager().setFragmentResult("com.example.clashbrackets.REQUEST_ADD_BRACKET", bundle);
        Navigation.findNavController(fragment.requireView()).popBackStack();
    }

    public BracketCreatedObserver(CreateBracketFragment createBracketFragment) {
        this.fragment = createBracketFragment;
    }
}
