/*
 * Converts a successful task's result, which must be a DocumentReference, into that document's ID
 * string and sets it on the LiveData passed at construction.
 */
package app.data.firestore.updates;

import androidx.lifecycle.MutableLiveData;
import com.google.firebase.firestore.DocumentReference;

public final class AddTournamentOnSuccess implements com.google.android.gms.tasks.OnSuccessListener {
    /**
     * Observers get the ID string, not the reference itself.
     */
    public final MutableLiveData liveData;

    public AddTournamentOnSuccess(MutableLiveData liveData) {
        this.liveData = liveData;
    }

    @Override
    public final void onSuccess(Object result) {
        // result must be a DocumentReference; anything else throws ClassCastException.
        this.liveData.setValue(((DocumentReference) result).getId());
    }
}
