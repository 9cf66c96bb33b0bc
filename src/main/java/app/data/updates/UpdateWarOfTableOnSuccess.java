/*
 * Success callback that ignores the task result and places the fixed string from its constructor
 * into the LiveData.
 */
package app.data.updates;

import androidx.lifecycle.MutableLiveData;

public final class UpdateWarOfTableOnSuccess implements com.google.android.gms.tasks.OnSuccessListener {
    public final MutableLiveData liveData;
    public final String value;

    public UpdateWarOfTableOnSuccess(MutableLiveData liveData, String value) {
        this.liveData = liveData;
        this.value = value;
    }

    @Override
    public final void onSuccess(Object result) {
        // This must run on the main thread, as setValue requires.
        this.liveData.setValue(this.value);
    }
}
