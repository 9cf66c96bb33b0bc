package app.data.updates;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.util.Objects;

/**
 * Starts a second step once the first succeeds. The success result is only cast; the new step is
 * built from fetcher alone.
 */
public final class FetchOnSuccess implements OnSuccessListener {
    public final StorageReference fetcher;
    public final MutableLiveData tournamentLiveData;
    public final MutableLiveData warLiveData;

    public FetchOnSuccess(StorageReference fetcher, MutableLiveData tournamentLiveData, MutableLiveData warLiveData) {
        this.fetcher = fetcher;
        this.tournamentLiveData = tournamentLiveData;
        this.warLiveData = warLiveData;
    }

    @Override
    public final void onSuccess(Object obj) {
        StorageReference fetcher = this.fetcher;
        MutableLiveData tournamentLiveData = this.tournamentLiveData;
        MutableLiveData warLiveData = this.warLiveData;
        UploadTask.TaskSnapshot result = (UploadTask.TaskSnapshot) obj;
        // Throws NullPointerException before anything is scheduled if fetcher is null.
        Objects.requireNonNull(fetcher);
        // Both LiveData objects are handed on together, so the second step's outcome can reach
        // each of them.
        UriDistributor uriDistributor = new UriDistributor(tournamentLiveData, warLiveData);
        fetcher.getDownloadUrl().addOnSuccessListener(TaskExecutors.MAIN_THREAD, uriDistributor);
    }
}
