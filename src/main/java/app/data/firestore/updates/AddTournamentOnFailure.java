/*
 * Failure callback that ignores the exception and sets the held LiveData to null.
 */
package app.data.firestore.updates;

import androidx.lifecycle.MutableLiveData;
import com.google.android.gms.tasks.OnFailureListener;

public final class AddTournamentOnFailure implements OnFailureListener {
    public final MutableLiveData liveData;

    public AddTournamentOnFailure(final MutableLiveData pLiveData) {
        this.liveData = pLiveData;
    }

    @Override
    public final void onFailure(final Exception e) {
        // setValue must run on the main thread.
        this.liveData.setValue(null);
    }
}
