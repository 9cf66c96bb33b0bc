package app.data.updates;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.Objects;

/**
 * Starts a second step once the first succeeds. The success result is only cast; the new step is
 * built from fetcher alone.
 */
public final class FetchOnSuccess implements OnSuccessListener {
    public final e.c.c.g0.z fetcher;
    public final MutableLiveData tournamentLiveData;
    public final MutableLiveData warLiveData;

    public FetchOnSuccess(e.c.c.g0.z fetcher, MutableLiveData tournamentLiveData, MutableLiveData warLiveData) {
        this.fetcher = fetcher;
        this.tournamentLiveData = tournamentLiveData;
        this.warLiveData = warLiveData;
    }

    @Override
    public final void onSuccess(Object obj) {
        e.c.c.g0.z fetcher = this.fetcher;
        MutableLiveData tournamentLiveData = this.tournamentLiveData;
        MutableLiveData warLiveData = this.warLiveData;
        e.c.c.g0.e0.b_2 result = (e.c.c.g0.e0.b_2) obj;
        // Throws NullPointerException before anything is scheduled if fetcher is null.
        Objects.requireNonNull(fetcher);

        e.c.a.c.n.j_2 taskCompletionSource = new e.c.a.c.n.j_2();
        // the scheduler instance is read, but only its static executor runs the task
        e.c.c.g0.c0 scheduler = e.c.c.g0.c0.a_4;
        e.c.c.g0.c0 schedulerInstance = e.c.c.g0.c0.a_4;
        e.c.c.g0.u task = new e.c.c.g0.u(fetcher, taskCompletionSource);
        e.c.c.g0.c0.c.execute(task);

        e.c.a.c.n.i0 pendingTask = taskCompletionSource.a_4;
        // Both LiveData objects are handed on together, so the second step's outcome can reach
        // each of them.
        UriDistributor uriDistributor = new UriDistributor(tournamentLiveData, warLiveData);
        Objects.requireNonNull(pendingTask);
        pendingTask.h(e.c.a.c.n.k_2.a, uriDistributor);
    }
}
