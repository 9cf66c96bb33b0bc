/*
 * On any failure, sets both held live data objects to null, first then second, so observers of
 * either one see the failure; the exception itself is not read.
 */
package app.data.updates;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.tasks.OnFailureListener;

public final class ClearTwoOnFailure implements OnFailureListener {
    public final MutableLiveData firstLiveData;
    public final MutableLiveData secondLiveData;

    public ClearTwoOnFailure(MutableLiveData firstLiveData, MutableLiveData secondLiveData) {
        this.firstLiveData = firstLiveData;
        this.secondLiveData = secondLiveData;
    }

    @Override
    public final void onFailure(Exception exc) {
        firstLiveData.setValue(null);
        secondLiveData.setValue(null);
    }
}
