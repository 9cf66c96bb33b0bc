/*
 * Reports a failed Play services task by setting the held LiveData to null. The exception is
 * ignored, so observers only ever see null.
 */
package app.data.updates;

import androidx.lifecycle.MutableLiveData;

public final class AddBracketOnFailure implements com.google.android.gms.tasks.OnFailureListener {
    public final MutableLiveData liveData;

    public AddBracketOnFailure(MutableLiveData liveData) {
        this.liveData = liveData;
    }

    @Override
    public final void onFailure(Exception exception) {
        this.liveData.setValue(null);
    }
}
