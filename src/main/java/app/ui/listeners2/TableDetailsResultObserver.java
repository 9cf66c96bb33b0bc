package app.ui.listeners2;

import androidx.lifecycle.Observer;

/**
 * Holds no state, so the single INSTANCE can be shared by every observer registration.
 */
public final class TableDetailsResultObserver implements Observer<Object> {
    public static final TableDetailsResultObserver INSTANCE = new TableDetailsResultObserver();

    @Override
    public final void onChanged(Object obj) {
        // The result is ignored
    }
}
