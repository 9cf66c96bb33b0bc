/*
 * Success callback that hands one Uri to two LiveData holders, first then second, using setValue,
 * so it must run on the main thread.
 */
package app.data.updates;

import android.net.Uri;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.tasks.OnSuccessListener;

public final class DownloadUrlListener implements OnSuccessListener {
    public final MutableLiveData firstLiveData;
    public final MutableLiveData secondLiveData;

    public DownloadUrlListener(MutableLiveData firstLiveData, MutableLiveData secondLiveData) {
        this.firstLiveData = firstLiveData;
        this.secondLiveData = secondLiveData;
    }

    @Override
    public final void onSuccess(Object obj) {
        MutableLiveData firstLiveData = this.firstLiveData;
        MutableLiveData secondLiveData = this.secondLiveData;
        // The cast throws ClassCastException when the task result is not a Uri.
        Uri uri = (Uri) obj;
        firstLiveData.setValue(uri);
        secondLiveData.setValue(uri);
    }
}
