/*
 * Lists the tables of one tournament: it observes the tournament document and forwards table
 * updates and deletions, keyed by tableId, to the Firestore repository built on the same
 * collection.
 */
package de.garsalio.clashbrackets.viewmodels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;

import de.garsalio.clashbrackets.data.FirestoreRepository;
import de.garsalio.clashbrackets.data.tournaments.Table;
import de.garsalio.clashbrackets.data.tournaments.Tournament;
import de.garsalio.clashbrackets.data.tournaments.TournamentLiveData;

public class TablesViewModel extends AndroidViewModel {
    private final CollectionReference mTournamentReference = FirebaseFirestore.getInstance().collection("tournaments");
    private final FirestoreRepository firestoreRepository;
    private TournamentLiveData mTournaments;

    public TablesViewModel(Application application) {
        super(application);
        firestoreRepository = FirestoreRepository.getInstance(mTournamentReference);
    }

    /**
     * Lazily built once; calls after the first return it regardless of the tournamentId given.
     */
    public LiveData<Tournament> getTournament(String tournamentId) {
        if (this.mTournaments == null) {
            this.mTournaments = new TournamentLiveData(mTournamentReference, tournamentId);
        }
        return this.mTournaments;
    }

    /**
     * Takes the whole Table object along with its id.
     */
    public LiveData<String> updateTable(String tournamentId, String tableId, Table table) {
        return firestoreRepository.updateTable(tournamentId, tableId, table);
    }

    /**
     * Only ids are needed to delete; the returned LiveData comes from the repository.
     */
    public LiveData<String> deleteTable(String tournamentId, String tableId) {
        return firestoreRepository.deleteTable(tournamentId, tableId);
    }


}
