/*
 * Drives the match detail screen: it observes one tournament document and sends every change to a
 * match's wars and scheduled wars to the Firestore repository. A match is addressed by tournament
 * id, bracket title and round number, and each write returns the repository's string LiveData for
 * the caller to observe.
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

public class MatchDetailsViewModel extends AndroidViewModel {
    private final CollectionReference mTournamentReference = FirebaseFirestore.getInstance().collection("tournaments");
    private final FirestoreRepository firestoreRepository;
    private TournamentLiveData mTournaments;

    public MatchDetailsViewModel(Application application) {
        super(application);
        firestoreRepository = FirestoreRepository.getInstance(mTournamentReference);
    }

    /**
     * Only the first tournamentId passed in is used; the LiveData is built once and reused on
     * later calls.
     */
    public LiveData<Tournament> getTournament(String tournamentId) {
        if (this.mTournaments == null) {
            this.mTournaments = new TournamentLiveData(mTournamentReference, tournamentId);
        }
        return this.mTournaments;
    }

    /**
     * Unlike BracketsViewModel, which names a bracket by id, these calls name it by its title plus
     * the round index.
     */
    public LiveData<String> addWarToMatch(String tournamentId, String bracketTitle, int round, War war) {
        return firestoreRepository.addWarToMatch(tournamentId, bracketTitle, round, war);
    }

    public LiveData<String> updateWarOfMatch(String tournamentId, String bracketTitle, int round, War war) {
        return firestoreRepository.updateWarOfMatch(tournamentId, bracketTitle, round, war);
    }

    public LiveData<String> deleteWarOfMatch(String tournamentId, String bracketTitle, int round, War war) {
        return firestoreRepository.deleteWarOfMatch(tournamentId, bracketTitle, round, war);
    }

    /**
     * adminScheduled is handed through unchanged; what it alters is decided by the repository.
     */
    public LiveData<String> scheduleWarOfMatch(String tournamentId, String bracketTitle, int round, ScheduledWar war, boolean adminScheduled) {
        return firestoreRepository.scheduleWarOfMatch(tournamentId, bracketTitle, round, war, adminScheduled);
    }

    /**
     * The scheduled war to change and its new date go to the repository as separate arguments.
     */
    public LiveData<String> updateScheduledWarOfMatch(String tournamentId, String bracketTitle, int round, ScheduledWar scheduledWar, Date newDate) {
        return firestoreRepository.updateScheduledWarOfMatch(tournamentId, bracketTitle, round, scheduledWar, newDate);
    }

    public LiveData<String> deleteScheduledWarOfMatch(String tournamentId, String bracketTitle, int round, ScheduledWar war) {
        return firestoreRepository.deleteScheduledWarOfMatch(tournamentId, bracketTitle, round, war);
    }
}
