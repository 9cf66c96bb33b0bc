/*
 * Observes a string value for TableFragment and shows a short "Team added" toast whenever a
 * non-null value arrives.
 */
package app.ui.listeners2;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import de.garsalio.clashbrackets.views.TableFragment;

import java.util.Objects;

public final class TableTeamAddedObserver implements Observer {
    public final TableFragment fragment;

    public TableTeamAddedObserver(TableFragment tableFragment) {
        this.fragment = tableFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        String str = (String) obj;
        Objects.requireNonNull(this.fragment);
        // Null emissions are skipped; the string's content is never shown or checked.
        if (str != null) {
            Toast.makeText(this.fragment.requireContext(), "Team added", 0).show();
        }
    }
}
