/*
 * Success listener that publishes one resolved Uri to two LiveData holders, so both observers get
 * the same value.
 */
package app.data.updates;

import android.net.Uri;

import androidx.lifecycle.MutableLiveData;
import com.google.android.gms.tasks.OnSuccessListener;

public final class UriDistributor implements OnSuccessListener<Uri> {

    public final MutableLiveData firstLive;
    public final MutableLiveData secondLive;

    public UriDistributor(final MutableLiveData pFirstLive, final MutableLiveData pSecondLive) {
        this.firstLive = pFirstLive;
        this.secondLive = pSecondLive;
    }

    @Override
    public final void onSuccess(final Uri uri) {
        // setValue requires the main thread, so this listener has to be registered with a
        // main-thread executor.
        this.firstLive.setValue(uri);
        this.secondLive.setValue(uri);
    }
}
