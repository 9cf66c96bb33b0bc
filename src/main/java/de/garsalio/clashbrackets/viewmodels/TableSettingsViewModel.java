/*
 * Supports creating a table: it loads clan data for a list of tags from the clash repository and
 * stores a new table under a tournament in Firestore, holding no state of its own.
 */
package de.garsalio.clashbrackets.viewmodels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.google.firebase.firestore.FirebaseFirestore;

import de.garsalio.clashbrackets.data.FirestoreRepository;
import de.garsalio.clashbrackets.data.clashofclans.Clan;
import de.garsalio.clashbrackets.data.clashofclans.ClashRepository;
import de.garsalio.clashbrackets.data.tournaments.Table;

import java.util.List;

public class TableSettingsViewModel extends AndroidViewModel {

    private final ClashRepository clashRepository;
    private final FirestoreRepository firestoreRepository;

    public TableSettingsViewModel(Application application) {
        super(application);
        clashRepository = ClashRepository.getInstance();
        firestoreRepository = FirestoreRepository.getInstance(FirebaseFirestore.getInstance().collection("tournaments"));
    }

    /**
     * The list of tags goes to the repository as is; duplicates or an empty list are not checked
     * here.
     */
    public LiveData<List<Clan>> getClans(List<String> clanTags) {
        return clashRepository.getClans(clanTags);
    }

    /**
     * Forwards straight to the Firestore repository; the result LiveData comes from there.
     */
    public LiveData<String> addTable(String tournamentId, Table table) {
        return firestoreRepository.addTable(tournamentId, table);
    }
}
