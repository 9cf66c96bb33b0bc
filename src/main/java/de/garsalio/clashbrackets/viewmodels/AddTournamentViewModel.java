/*
 * Backs the screen that creates a tournament: it checks Discord invite codes, uploads a picked
 * image to Firebase Storage and writes the new tournament to the tournaments collection in
 * Firestore. Each call forwards straight to one repository and returns that repository's LiveData;
 * the only state kept here is the image LiveData shared with the upload.
 */
package de.garsalio.clashbrackets.viewmodels;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.firestore.FirebaseFirestore;

import de.garsalio.clashbrackets.data.FirestoreRepository;
import de.garsalio.clashbrackets.data.StorageRepository;
import de.garsalio.clashbrackets.data.discord.DiscordInvite;
import de.garsalio.clashbrackets.data.discord.DiscordRepository;
import de.garsalio.clashbrackets.data.tournaments.Tournament;

import com.google.firebase.storage.FirebaseStorage;

public class AddTournamentViewModel extends AndroidViewModel {

    private final DiscordRepository discordRepository;
    private final StorageRepository storageRepository;
    private final FirestoreRepository firestoreRepository;
    /**
     * Never set in this class; it is exposed read-only by getImageUrl and handed to the storage
     * repository on each upload, so any value the repository writes to it reaches observers of
     * getImageUrl.
     */
    private final MutableLiveData<Uri> imageUrl;

    public AddTournamentViewModel(Application application) {
        super(application);
        discordRepository = DiscordRepository.getInstance();
        storageRepository = StorageRepository.getInstance(FirebaseStorage.getInstance());
        firestoreRepository = FirestoreRepository.getInstance(FirebaseFirestore.getInstance().collection("tournaments"));
        imageUrl = new MutableLiveData<>();
    }


    public LiveData<Uri> getImageUrl() {
        return imageUrl;
    }

    public LiveData<DiscordInvite> getInvite(String inviteCode) {
        return discordRepository.getInvite(inviteCode);
    }

    public LiveData<Uri> uploadImage(Context context, Uri imageUri) {
        return storageRepository.uploadImage(context, imageUri, imageUrl);
    }

    public LiveData<String> addTournament(Tournament tournament) {
        return firestoreRepository.addTournament(tournament);
    }


}
