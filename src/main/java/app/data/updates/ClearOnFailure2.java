package app.data.updates;

import d.o.o;
import e.c.a.c.n.e_2;

public final class ClearOnFailure2 implements e_2 {
    public final o liveData;

    public ClearOnFailure2(final o pLiveData) {
        this.liveData = pLiveData;
    }

    /**
     * Any exception, whatever its type, resets the held value to null.
     */
    @Override
    public final void d(final Exception e) {
        this.liveData.setValue(null);
    }
}
