/*
 * Serves the bracket list of one tournament: it observes the tournament document as live data and
 * forwards bracket updates and deletions to the Firestore repository. The repository and the
 * LiveData both work on the same tournaments collection reference.
 */
package de.garsalio.clashbrackets.viewmodels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;

import de.garsalio.clashbrackets.data.FirestoreRepository;
import de.garsalio.clashbrackets.data.tournaments.Bracket;
import de.garsalio.clashbrackets.data.tournaments.Tournament;
import de.garsalio.clashbrackets.data.tournaments.TournamentLiveData;

public class BracketsViewModel extends AndroidViewModel {
    private final CollectionReference mTournamentReference = FirebaseFirestore.getInstance().collection("tournaments");
    private final FirestoreRepository firestoreRepository;
    private TournamentLiveData mTournaments;

    public BracketsViewModel(Application application) {
        super(application);
        // Field initializers run before the constructor body, so mTournamentReference is already
        // set here.
        firestoreRepository = FirestoreRepository.getInstance(mTournamentReference);

    }

    /**
     * Created lazily once; a second call with another id still returns the LiveData for the first
     * id.
     */
    public LiveData<Tournament> getTournament(String tournamentId) {
        if (this.mTournaments == null) {
            this.mTournaments = new TournamentLiveData(mTournamentReference, tournamentId);
        }
        return this.mTournaments;
    }

    public LiveData<String> updateBracket(String tournamentId, String bracketId, Bracket bracket) {
        return firestoreRepository.updateBracket(tournamentId, bracketId, bracket);
    }


    public LiveData<String> deleteBracket(String tournamentId, String bracketId) {
        return firestoreRepository.deleteBracket(tournamentId, bracketId);
    }

}
