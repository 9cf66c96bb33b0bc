/*
 * Pushes each non-null list emitted by the observed LiveData into the privacy policy adapter
 * through submitList, which diffs it against the shown list. A null emission is ignored and the
 * current items stay.
 */
package app.ui.listeners2;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ListAdapter;

import de.garsalio.clashbrackets.adapters.PrivacyPolicyAdapter;

import java.util.List;

public final class PrivacyPolicyListObserver implements Observer<Object> {
    public final PrivacyPolicyAdapter adapter;

    @Override
    public final void onChanged(Object it) {
        ListAdapter uVar = this.adapter;
        if (((List) it) != null) {
            uVar.submitList((List) it);
        }
    }

    public PrivacyPolicyListObserver(PrivacyPolicyAdapter privacyPolicyAdapter) {
        this.adapter = privacyPolicyAdapter;
    }
}
