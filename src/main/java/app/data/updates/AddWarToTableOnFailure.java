/*
 * Reports a failed task by setting the held live data to null, whatever the exception, so
 * observers see null rather than a result.
 */
package app.data.updates;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.tasks.OnFailureListener;

public final class AddWarToTableOnFailure implements OnFailureListener {
    public final MutableLiveData liveData;

    public AddWarToTableOnFailure(MutableLiveData liveData) {
        this.liveData = liveData;
    }

    @Override
    public final void onFailure(Exception exc) {
        liveData.setValue(null);
    }
}
