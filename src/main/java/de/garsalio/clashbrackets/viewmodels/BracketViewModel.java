/*
 * Exposes one tournament from the tournaments collection as live data for the bracket screen.
 */
package de.garsalio.clashbrackets.viewmodels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;

import de.garsalio.clashbrackets.data.tournaments.Tournament;
import de.garsalio.clashbrackets.data.tournaments.TournamentLiveData;

public class BracketViewModel extends AndroidViewModel {
    private final CollectionReference mTournamentReference = FirebaseFirestore.getInstance().collection("tournaments");
    private TournamentLiveData mTournaments;

    public BracketViewModel(Application application) {
        super(application);
    }

    /**
     * The LiveData is built on the first call and kept; later calls return it even if they pass a
     * different tournamentId, so one view model instance follows only the first tournament asked
     * for.
     */
    public LiveData<Tournament> getTournament(String tournamentId) {
        if (this.mTournaments == null) {
            this.mTournaments = new TournamentLiveData(mTournamentReference, tournamentId);
        }
        return this.mTournaments;
    }

}
