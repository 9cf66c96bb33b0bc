/*
 * Backs the table detail screen: it observes one tournament and forwards edits to a table's wars,
 * scheduled wars and team results to the Firestore repository. Every write names the tournament
 * and table by id and returns the repository's string LiveData; the only state held here is the
 * cached tournament LiveData.
 */
package de.garsalio.clashbrackets.viewmodels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;

import de.garsalio.clashbrackets.data.FirestoreRepository;
import de.garsalio.clashbrackets.data.tournaments.ScheduledWar;
import de.garsalio.clashbrackets.data.tournaments.Tournament;
import de.garsalio.clashbrackets.data.tournaments.TournamentLiveData;
import de.garsalio.clashbrackets.data.tournaments.War;

import java.util.Date;

public class TableDetailsViewModel extends AndroidViewModel {

    private final CollectionReference mTournamentReference = FirebaseFirestore.getInstance().collection("tournaments");
    private final FirestoreRepository firestoreRepository;

    private TournamentLiveData mTournaments;

    public TableDetailsViewModel(Application application) {
        super(application);
        firestoreRepository = FirestoreRepository.getInstance(mTournamentReference);
    }

    /**
     * Built on the first call only; later calls reuse it whatever tournamentId they pass.
     */
    public LiveData<Tournament> getTournament(String tournamentId) {
        if (this.mTournaments == null) {
            this.mTournaments = new TournamentLiveData(mTournamentReference, tournamentId);
        }
        return this.mTournaments;
    }

    /**
     * Tables are addressed by tableId, while MatchDetailsViewModel addresses a match by bracket
     * title and round.
     */
    public LiveData<String> addWarToTable(String tournamentId, String tableId, War war) {
        return firestoreRepository.addWarToTable(tournamentId, tableId, war);
    }

    public LiveData<String> scheduleWarOfTable(String tournamentId, String tableId, ScheduledWar war) {

        return firestoreRepository.scheduleWarOfTable(tournamentId, tableId, war);
    }

    /**
     * The new time travels as its own argument beside the ScheduledWar being changed.
     */
    public LiveData<String> updateScheduledWarOfTable(String tournamentId, String tableId, ScheduledWar war, Date newTime) {
        return firestoreRepository.updateScheduledWarOfTable(tournamentId, tableId, war, newTime);
    }

    public LiveData<String> deleteScheduledWarOfTable(String tournamentId, String tableId, ScheduledWar war) {
        return firestoreRepository.deleteScheduledWarOfTable(tournamentId, tableId, war);
    }

    public LiveData<String> updateWarOfTable(String tournamentId, String tableId, War war) {
        return firestoreRepository.updateWarOfTable(tournamentId, tableId, war);
    }

    public LiveData<String> deleteWarOfTable(String tournamentId, String tableId, War war) {
        return firestoreRepository.deleteWarOfTable(tournamentId, tableId, war);
    }

    /**
     * A team inside the table is named by its teamTag; points is passed on as given, with no range
     * check here.
     */
    public LiveData<String> assignPointsToTeam(String tournamentId, String tableId, String teamTag, int points) {
        return firestoreRepository.assignPointsToTeam(tournamentId, tableId, teamTag, points);
    }

    /**
     * Uses the same teamTag addressing as assignPointsToTeam.
     */
    public LiveData<String> deleteTableTeamResult(String tournamentId, String tableId, String teamTag) {
        return firestoreRepository.deleteTableTeamResult(tournamentId, tableId, teamTag);
    }
}
