/*
 * Observer that, whatever string value arrives, tells the parent fragment that a table was added
 * and then leaves the create screen by popping the navigation back stack.
 */
package app.ui.listeners2;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.navigation.Navigation;

import de.garsalio.clashbrackets.views.CreateTableFragment;

public final class CreateTableResultListener implements Observer<Object> {
    public final CreateTableFragment fragment;

    public CreateTableResultListener(CreateTableFragment createTableFragment) {
        this.fragment = createTableFragment;
    }

    @Override
    public final void onChanged(Object o) {
        Fragment fragment = this.fragment;
        String str = (String) o;
        Bundle bundle = new Bundle();
        bundle.putBoolean("com.example.clashbrackets.KEY_SUCCESSFULLY_ADDED_TABLE", true);
        // Set before popping so the parent's result listener gets the success flag once it is back
        // on screen.
        fragment.getParentFragmentManager().setFragmentResult("com.example.clashbrackets.REQUEST_ADD_TABLE", bundle);
        Navigation.findNavController(fragment.requireView()).popBackStack();
    }
}
