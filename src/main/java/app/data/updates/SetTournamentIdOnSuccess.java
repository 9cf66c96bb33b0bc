/*
 * Success listener that ignores the task's result and sets the held LiveData to the id of the held
 * tournament. The id is read when the callback runs, so observers get any id assigned to that
 * object before success.
 */
package app.data.updates;

import androidx.lifecycle.MutableLiveData;
import com.google.android.gms.tasks.OnSuccessListener;
import de.garsalio.clashbrackets.data.tournaments.Tournament;

public final class SetTournamentIdOnSuccess implements OnSuccessListener {
    public final MutableLiveData liveData;
    public final Tournament tournament;

    public SetTournamentIdOnSuccess(MutableLiveData liveData, Tournament tournament) {
        this.liveData = liveData;
        this.tournament = tournament;
    }

    @Override
    public final void onSuccess(Object result) {
        this.liveData.setValue(this.tournament.getId());
    }
}
