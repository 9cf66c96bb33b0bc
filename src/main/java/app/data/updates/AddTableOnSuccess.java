/*
 * Pairs a LiveData with a string: observers see that string on success, and null from
 * AddTableOnFailure on failure.
 */
package app.data.updates;

import androidx.lifecycle.MutableLiveData;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Publishes the fixed string on success; the result is ignored.
 */
public final class AddTableOnSuccess implements OnSuccessListener {
    public final MutableLiveData liveData;
    public final String value;

    public AddTableOnSuccess(MutableLiveData liveData, String value) {
        this.liveData = liveData;
        this.value = value;
    }

    @Override
    public final void onSuccess(Object result) {
        // Must run on the main thread.
        this.liveData.setValue(this.value);
    }
}
