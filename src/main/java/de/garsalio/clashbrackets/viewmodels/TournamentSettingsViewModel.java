/*
 * Backs the tournament settings screen: it observes the tournament, checks Discord invites,
 * uploads a new image, and updates or deletes the tournament in Firestore. The image LiveData can
 * be set by the screen and is also handed to the storage repository, so the screen and the upload
 * share it.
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
import de.garsalio.clashbrackets.data.discord.DiscordInvite;
import de.garsalio.clashbrackets.data.discord.DiscordRepository;
import de.garsalio.clashbrackets.data.tournaments.Tournament;
import de.garsalio.clashbrackets.data.tournaments.TournamentLiveData;

import com.google.firebase.storage.FirebaseStorage;

public class TournamentSettingsViewModel extends AndroidViewModel {

    private final DiscordRepository discordRepository;
    private final StorageRepository storageRepository;
    private final CollectionReference mTournamentReference = FirebaseFirestore.getInstance().collection("tournaments");
    private final FirestoreRepository firestoreRepository;
    /**
     * Starts empty; it is written through setImageUrl and passed into every uploadImage call.
     */
    private final MutableLiveData<Uri> imageUrl;
    private TournamentLiveData mTournaments;


    public TournamentSettingsViewModel(Application application) {
        super(application);
        discordRepository = DiscordRepository.getInstance();
        storageRepository = StorageRepository.getInstance(FirebaseStorage.getInstance());
        firestoreRepository = FirestoreRepository.getInstance(mTournamentReference);
        imageUrl = new MutableLiveData<>();
    }

    /**
     * Built on the first call; later calls return the same LiveData even for another tournamentId.
     */
    public LiveData<Tournament> getTournament(String tournamentId) {
        if (mTournaments == null) {
            this.mTournaments = new TournamentLiveData(mTournamentReference, tournamentId);
        }
        return mTournaments;
    }

    /**
     * No separate id is passed, unlike deleteTournament; the whole Tournament object goes to the
     * repository.
     */
    public LiveData<String> updateTournament(Tournament newTournament) {
        return firestoreRepository.updateTournament(newTournament);
    }

    public LiveData<Uri> getImageUrl() {
        return imageUrl;
    }

    /**
     * Must be called on the main thread, as LiveData.setValue requires.
     */
    public void setImageUrl(Uri url) {
        imageUrl.setValue(url);
    }

    public LiveData<DiscordInvite> getInvite(String inviteCode) {
        return discordRepository.getInvite(inviteCode);
    }

    public LiveData<Uri> uploadImage(Context context, Uri imageUri) {
        return storageRepository.uploadImage(context, imageUri, imageUrl);
    }


    /**
     * Only the id is needed; the repository's string LiveData is returned.
     */
    public LiveData<String> deleteTournament(String tournamentId) {
        return firestoreRepository.deleteTournament(tournamentId);
    }
}
