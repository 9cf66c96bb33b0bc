/*
 * Failure listener that ignores the exception it receives and sets the held LiveData to null, so
 * observers get null when the task fails.
 */
package app.data.updates;

import androidx.lifecycle.MutableLiveData;
import com.google.android.gms.tasks.OnFailureListener;

public final class DeleteScheduledWarOfMatchOnFailure implements OnFailureListener {
    public final MutableLiveData liveData;

    public DeleteScheduledWarOfMatchOnFailure(MutableLiveData liveData) {
        this.liveData = liveData;
    }

    @Override
    public final void onFailure(Exception e) {
        this.liveData.setValue(null);
    }
}
