/*
 * Shows a short "Team edited" toast each time the observed value changes to a non-null string; the
 * string's content is not used.
 */
package app.ui.listeners2;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import de.garsalio.clashbrackets.views.TeamsFragment;

/**
 * Class to observe if the team was edited
 */
public final class TeamEditedObserver implements Observer {

    public final TeamsFragment fragment;

    public TeamEditedObserver(final TeamsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(final Object o) {
        String s = (String) o;
        // A null value shows no toast.
        if (s != null) {
            Toast.makeText(this.fragment.requireContext(), "Team edited", Toast.LENGTH_SHORT).show();
        }
    }
}
