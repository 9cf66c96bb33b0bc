package app.data.updates;

import androidx.lifecycle.MutableLiveData;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

/**
 * The incoming result is not read; only source is used to start the next step.
 */
public final class RemoteLoadListener implements OnSuccessListener<UploadTask.TaskSnapshot> {
    public final StorageReference source;
    public final MutableLiveData loading;
    public final MutableLiveData failure;

    public RemoteLoadListener(final StorageReference pSource, final MutableLiveData pLoading, final MutableLiveData pFailure) {
        this.source = pSource;
        this.loading = pLoading;
        this.failure = pFailure;
    }

    @Override
    public final void onSuccess(final UploadTask.TaskSnapshot result) {
        // Ask for the download URL of the stored file and hand it to the listener on the main thread
        // DownloadUrlListener receives the same loading and failure holders given here.
        this.source.getDownloadUrl().addOnSuccessListener(TaskExecutors.MAIN_THREAD, new DownloadUrlListener(this.loading, this.failure));
    }
}
