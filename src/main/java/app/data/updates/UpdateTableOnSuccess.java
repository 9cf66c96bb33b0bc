package app.data.updates;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Sets the string given at construction on success; the result is ignored.
 */
public final class UpdateTableOnSuccess implements OnSuccessListener {
    public final MutableLiveData liveData;
    public final String value;

    public UpdateTableOnSuccess(MutableLiveData liveData, String value) {
        this.liveData = liveData;
        this.value = value;
    }

    @Override
    public final void onSuccess(Object obj) {
        this.liveData.setValue(this.value);
    }
}
