package app.data.updates;

import android.net.Uri;

import d.o.o;
import e.c.a.c.n.f_2;

/**
 * Both holders receive the same Uri, the first before the second.
 */
public final class UriDistributor implements f_2<Uri> {

    public final o firstLive;
    public final o secondLive;

    public UriDistributor(final o pFirstLive, final o pSecondLive) {
        this.firstLive = pFirstLive;
        this.secondLive = pSecondLive;
    }

    @Override
    public final void c(final Uri uri) {
        this.firstLive.setValue(uri);
        this.secondLive.setValue(uri);
    }
}
