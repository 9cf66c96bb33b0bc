/*
 * Serves a single table view: it observes one tournament, looks up a clan by tag and adds a team
 * result to a table. Clan lookups go to the clash repository and writes go to the Firestore
 * repository, both returning LiveData.
 */
package de.garsalio.clashbrackets.viewmodels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;

import de.garsalio.clashbrackets.data.FirestoreRepository;
import de.garsalio.clashbrackets.data.clashofclans.Clan;
import de.garsalio.clashbrackets.data.clashofclans.ClashRepository;
import de.garsalio.clashbrackets.data.tournaments.TableTeamResult;
import de.garsalio.clashbrackets.data.tournaments.Tournament;
import de.garsalio.clashbrackets.data.tournaments.TournamentLiveData;

public class TableViewModel extends AndroidViewModel {

    private final ClashRepository clashRepository;
    private final CollectionReference mTournamentReference = FirebaseFirestore.getInstance().collection("tournaments");
    private final FirestoreRepository firestoreRepository;
    private TournamentLiveData mTournaments;


    public TableViewModel(Application application) {
        super(application);
        clashRepository = ClashRepository.getInstance();
        firestoreRepository = FirestoreRepository.getInstance(mTournamentReference);
    }

    /**
     * Created once on the first call and reused; a different tournamentId passed later is ignored.
     */
    public LiveData<Tournament> getTournament(String tournamentId) {
        if (this.mTournaments == null) {
            this.mTournaments = new TournamentLiveData(mTournamentReference, tournamentId);
        }
        return this.mTournaments;
    }

    /**
     * Each call asks the repository again; nothing is cached in this class.
     */
    public LiveData<Clan> getClan(String clanTag) {
        return clashRepository.getClan(clanTag);
    }


    /**
     * The table is named by tableId, and the team result object is passed through unchanged.
     */
    public LiveData<String> addTeamToTable(String tournamentId, String tableId, TableTeamResult tableTeamResult) {
        return firestoreRepository.addTeamToTable(tournamentId, tableId, tableTeamResult);
    }
}
