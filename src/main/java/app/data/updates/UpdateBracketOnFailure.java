/*
 * On any failure, sets the held live data to null, ignoring the exception, so observers get null
 * instead of a result.
 */
package app.data.updates;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.tasks.OnFailureListener;

public final class UpdateBracketOnFailure implements OnFailureListener {
    public final MutableLiveData liveData;

    public UpdateBracketOnFailure(MutableLiveData liveData) {
        this.liveData = liveData;
    }

    @Override
    public final void onFailure(Exception exc) {
        liveData.setValue(null);
    }
}
