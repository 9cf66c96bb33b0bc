/*
 * Supports setting up a bracket: it fetches clan data for a list of clan tags and saves a new
 * bracket under a tournament in Firestore, delegating both to repositories without keeping state
 * of its own.
 */
package de.garsalio.clashbrackets.viewmodels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.google.firebase.firestore.FirebaseFirestore;

import de.garsalio.clashbrackets.data.FirestoreRepository;
import de.garsalio.clashbrackets.data.clashofclans.Clan;
import de.garsalio.clashbrackets.data.clashofclans.ClashRepository;
import de.garsalio.clashbrackets.data.tournaments.Bracket;

import java.util.List;

public class BracketSettingsViewModel extends AndroidViewModel {

    private final ClashRepository clashRepository;
    private final FirestoreRepository firestoreRepository;

    public BracketSettingsViewModel(Application application) {
        super(application);
        clashRepository = ClashRepository.getInstance();
        firestoreRepository = FirestoreRepository.getInstance(FirebaseFirestore.getInstance().collection("tournaments"));
    }

    public LiveData<List<Clan>> getClans(List<String> clanTags) {
        return clashRepository.getClans(clanTags);
    }

    /**
     * The tournament is picked by tournamentId; the string LiveData that comes back is produced by
     * the Firestore repository.
     */
    public LiveData<String> addBracket(String tournamentId, Bracket bracket) {
        return firestoreRepository.addBracket(tournamentId, bracket);
    }

}
