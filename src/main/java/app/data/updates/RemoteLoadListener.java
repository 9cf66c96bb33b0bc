package app.data.updates;

import d.o.o;
import e.c.a.c.n.f_2;
import e.c.a.c.n.i0;
import e.c.a.c.n.j_2;
import e.c.a.c.n.k_2;
import e.c.c.g0.c0;
import e.c.c.g0.e0.b_2;
import e.c.c.g0.u;
import e.c.c.g0.z;

/**
 * The incoming result is not read; only source is used to start the next step.
 */
public final class RemoteLoadListener implements f_2<b_2> {
    public final z source;
    public final o loading;
    public final o failure;

    public RemoteLoadListener(final z pSource, final o pLoading, final o pFailure) {
        this.source = pSource;
        this.loading = pLoading;
        this.failure = pFailure;
    }

    @Override
    public final void c(final b_2 result) {
        // Ask for the download URL of the stored file and hand it to the listener on the main thread
        final j_2 completion = new j_2<>();
        c0.c.execute(new u(this.source, completion));
        final i0 task = completion.a_4;
        // DownloadUrlListener receives the same loading and failure holders given here.
        task.h(k_2.a, new DownloadUrlListener(this.loading, this.failure));
    }
}
