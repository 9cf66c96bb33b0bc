/*
 * Failure listener that resets two LiveData holders to null and ignores the exception itself.
 */
package app.data.updates;

import androidx.lifecycle.MutableLiveData;
import com.google.android.gms.tasks.OnFailureListener;

public final class ClearBothOnFailure implements OnFailureListener {
    public final MutableLiveData firstLive;
    public final MutableLiveData secondLive;

    public ClearBothOnFailure(final MutableLiveData pFirstLive, final MutableLiveData pSecondLive) {
        this.firstLive = pFirstLive;
        this.secondLive = pSecondLive;
    }

    @Override
    public final void onFailure(final Exception e) {
        // LiveData.setValue must be called on the main thread, so the task has to deliver this
        // callback there.
        this.firstLive.setValue(null);
        this.secondLive.setValue(null);
    }
}
