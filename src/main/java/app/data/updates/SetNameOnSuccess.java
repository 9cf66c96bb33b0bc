package app.data.updates;

import d.o.o;

public final class SetNameOnSuccess implements e.c.a.c.n.f_2 {
    public final o liveData;
    public final String value;

    public SetNameOnSuccess(o liveData, String value) {
        this.liveData = liveData;
        this.value = value;
    }

    /**
     * The result is ignored; the value captured at construction goes to liveData.
     */
    @Override
    public final void c(Object result) {
        this.liveData.setValue(this.value);
    }
}
