/*
 * Backs team editing: it observes a tournament, fetches clan data by tag, uploads a team logo to
 * Firebase Storage and saves the edited team in Firestore. The logo LiveData is the one piece of
 * shared state: the screen can set it directly, and it is also handed to the storage repository on
 * upload.
 */
package de.garsalio.clashbrackets.viewmodels;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;

import de.garsalio.clashbrackets.data.FirestoreRepository;
import de.garsalio.clashbrackets.data.StorageRepository;
import de.garsalio.clashbrackets.data.clashofclans.Clan;
import de.garsalio.clashbrackets.data.clashofclans.ClashRepository;
import de.garsalio.clashbrackets.data.tournaments.Team;
import de.garsalio.clashbrackets.data.tournaments.Tournament;
import de.garsalio.clashbrackets.data.tournaments.TournamentLiveData;

import com.google.firebase.storage.FirebaseStorage;

public class TeamsViewModel extends AndroidViewModel {


    private final ClashRepository clashRepository;
    private final StorageRepository storageRepository;
    private final CollectionReference mTournamentReference = FirebaseFirestore.getInstance().collection("tournaments");
    private final FirestoreRepository firestoreRepository;
    /**
     * Starts empty; it is written by setLogoUrl and passed into the repository call made by
     * uploadLogo.
     */
    private final MutableLiveData<Uri> logoUrl;
    private TournamentLiveData mTournaments;


    public TeamsViewModel(Application application) {
        super(application);
        clashRepository = ClashRepository.getInstance();
        storageRepository = StorageRepository.getInstance(FirebaseStorage.getInstance());
        firestoreRepository = FirestoreRepository.getInstance(mTournamentReference);
        logoUrl = new MutableLiveData<>();

    }

    /**
     * Created on the first call only; ids passed on later calls are ignored.
     */
    public LiveData<Tournament> getTournament(String tournamentId) {
        if (this.mTournaments == null) {
            this.mTournaments = new TournamentLiveData(mTournamentReference, tournamentId);
        }
        return this.mTournaments;
    }

    public LiveData<Uri> getLogoUrl() {
        return logoUrl;
    }


    /**
     * setValue is allowed only on the main thread.
     */
    public void setLogoUrl(Uri url) {
        logoUrl.setValue(url);
    }

    public LiveData<String> editTeam(String tournamentId, String teamId, Team team) {
        return firestoreRepository.editTeam(tournamentId, teamId, team);

    }

    public LiveData<Clan> getClan(String clanTag) {
        return clashRepository.getClan(clanTag);
    }

    /**
     * The parameter logoUrl shadows the field, so the picked file goes in as logoUrl and the field
     * is reached as this.logoUrl.
     */
    public LiveData<Uri> uploadLogo(Context context, Uri logoUrl) {
        return storageRepository.uploadLogo(context, logoUrl, this.logoUrl);
    }
}
