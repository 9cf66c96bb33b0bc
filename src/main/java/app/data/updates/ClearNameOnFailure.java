package app.data.updates;

import d.o.o;

public final class ClearNameOnFailure implements e.c.a.c.n.e_2 {
    public final o liveData;

    public ClearNameOnFailure(o liveData) {
        this.liveData = liveData;
    }

    /**
     * Any failure sets liveData to null; the exception is discarded.
     */
    @Override
    public final void d(Exception exception) {
        this.liveData.setValue(null);
    }

}
