package app.data.updates;

import d.o.o;
import e.c.a.c.n.e_2;

public final class ClearBothOnFailure implements e_2 {
    public final o firstLive;
    public final o secondLive;

    public ClearBothOnFailure(final o pFirstLive, final o pSecondLive) {
        this.firstLive = pFirstLive;
        this.secondLive = pSecondLive;
    }

    /**
     * Any exception clears both holders, the first before the second.
     */
    @Override
    public final void d(final Exception e) {
        this.firstLive.setValue(null);
        this.secondLive.setValue(null);
    }
}
