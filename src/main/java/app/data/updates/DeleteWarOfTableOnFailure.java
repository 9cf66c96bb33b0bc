/*
 * Failure callback that discards the exception and sets the held LiveData to null, so observers
 * receive null when the task fails.
 */
package app.data.updates;

import androidx.lifecycle.MutableLiveData;

public final class DeleteWarOfTableOnFailure implements com.google.android.gms.tasks.OnFailureListener {
    public final MutableLiveData liveData;

    public DeleteWarOfTableOnFailure(MutableLiveData liveData) {
        this.liveData = liveData;
    }

    @Override
    public final void onFailure(Exception exception) {
        this.liveData.setValue(null);
    }
}
