/*
 * Feeds emitted lists into the privacy policy adapter. A null value is skipped, so the adapter
 * keeps what it shows. Any other value is cast to List, so a non-list emission throws
 * ClassCastException.
 */
package app.ui.listeners2;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ListAdapter;

import de.garsalio.clashbrackets.adapters.PrivacyPolicyAdapter;

import java.util.List;

public final class PrivacyPolicySubmitObserver implements Observer<Object> {
    public final PrivacyPolicyAdapter adapter;

    @Override
    public final void onChanged(Object it) {
        ListAdapter uVar = this.adapter;
        if (((List) it) != null) {
            uVar.submitList((List) it);
        }
    }

    public PrivacyPolicySubmitObserver(PrivacyPolicyAdapter privacyPolicyAdapter) {
        this.adapter = privacyPolicyAdapter;
    }
}
