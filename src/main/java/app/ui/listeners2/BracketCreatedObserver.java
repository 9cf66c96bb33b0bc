package app.ui.listeners2;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import de.garsalio.clashbrackets.views.CreateBracketFragment;

/**
 * Runs for every value the observed source emits. The value itself is never read.
 */
public final class BracketCreatedObserver implements d.o.p {
    public final CreateBracketFragment fragment;

    @Override
    public final void a(Object obj) {
        Fragment fragment = this.fragment;
        // Tell the parent that a bracket was added, then leave this screen
        Bundle bundle = new Bundle();
        bundle.putBoolean("de.example.clashbrackets.KEY_SUCCESSFULLY_ADDED_BRACKET", true);
        // The result is stored before leaving, so the parent has it once it becomes active again.
        fragment.getParentFragmentManager().setFragmentResult("de.example.clashbrackets.REQUEST_ADD_BRACKET", bundle);
        d.o.z.a.a(fragment.requireView()).h();
    }

    public BracketCreatedObserver(CreateBracketFragment createBracketFragment) {
        this.fragment = createBracketFragment;
    }
}
