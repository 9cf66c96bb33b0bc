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
    public final MutableLiveData photoInProgress;
    public final MutableLiveData photoUrl;

    public RemoteLoadListener(final StorageReference pSource, final MutableLiveData pPhotoInProgress, final MutableLiveData pPhotoUrl) {
        this.source = pSource;
        this.photoInProgress = pPhotoInProgress;
        this.photoUrl = pPhotoUrl;
    }

    @Override
    public final void onSuccess(final UploadTask.TaskSnapshot result) {
        // Ask for the download URL of the stored file and hand it to the listener on the main thread
        // DownloadUrlListener receives the same two holders given here.
        this.source.getDownloadUrl().addOnSuccessListener(TaskExecutors.MAIN_THREAD, new DownloadUrlListener(this.photoInProgress, this.photoUrl));
    }
}
