package app.data.updates;

import d.o.o;
import e.c.c.y.k_2;

public final class SetValueFromResult implements e.c.a.c.n.f_2 {
    public final o liveData;

    public SetValueFromResult(o liveData) {
        this.liveData = liveData;
    }

    @Override
    public final void c(Object result) {
        // result must be a k_2; anything else throws ClassCastException.
        this.liveData.setValue(((k_2) result).b());
    }
}
