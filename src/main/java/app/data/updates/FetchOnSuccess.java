package app.data.updates;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.storage.StorageReference;

import java.util.Objects;

/**
 * Starts a second step once the first succeeds. The success result is not read; the new step is
 * built from fetcher alone.
 */
public final class FetchOnSuccess implements OnSuccessListener {
    public final StorageReference fetcher;
    public final MutableLiveData photoInProgress;
    public final MutableLiveData photoUrl;

    public FetchOnSuccess(StorageReference fetcher, MutableLiveData photoInProgress, MutableLiveData photoUrl) {
        this.fetcher = fetcher;
        this.photoInProgress = photoInProgress;
        this.photoUrl = photoUrl;
    }

    @Override
    public final void onSuccess(Object obj) {
        // Throws NullPointerException before anything is scheduled if fetcher is null.
        Objects.requireNonNull(fetcher);
        // Both LiveData objects are handed on together, so the second step's outcome can reach
        // each of them.
        UriDistributor uriDistributor = new UriDistributor(photoInProgress, photoUrl);
        fetcher.getDownloadUrl().addOnSuccessListener(TaskExecutors.MAIN_THREAD, uriDistributor);
    }
}
