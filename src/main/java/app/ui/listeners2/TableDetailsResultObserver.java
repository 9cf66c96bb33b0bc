package app.ui.listeners2;

/**
 * Holds no state, so the single INSTANCE can be shared by every observer registration.
 */
public final class TableDetailsResultObserver implements d.o.p {
    public static final TableDetailsResultObserver INSTANCE = new TableDetailsResultObserver();

    @Override
    public final void a(Object obj) {
        // The result is ignored
    }
}
