/*
 * Streams one tournament document as observable data. While it has active observers it listens to
 * the document with the stored ID, and it publishes each snapshot that maps to a Tournament after
 * copying the document's ID into it.
 */
package de.garsalio.clashbrackets.data.tournaments;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;

public class TournamentLiveData extends LiveData<Tournament> {
    private final CollectionReference collectionReference;
    private final MyEventListener listener = new MyEventListener();

    private ListenerRegistration registration;
    private final String mTournamentID;

    public TournamentLiveData(CollectionReference collectionReference, String tournamentID) {
        this.collectionReference = collectionReference;
        mTournamentID = tournamentID;
    }

    @Override
    public void onActive() {
        // Each activation makes a fresh registration that replaces the previous one, which
        // onInactive has already removed.
        registration = collectionReference.document(mTournamentID).addSnapshotListener(listener);
    }

    @Override
    public void onInactive() {
        registration.remove();
    }

    public class MyEventListener implements EventListener<DocumentSnapshot> {

        private MyEventListener() {}

        @Override
        public void onEvent(@Nullable DocumentSnapshot documentSnapshot, @Nullable FirebaseFirestoreException e) {
            if (documentSnapshot != null) {
                // The error argument is not read, and a snapshot that is null or maps to null
                // leaves the last published value in place.
                Tournament tournament = documentSnapshot.toObject(Tournament.class);
                if (tournament != null) {
                    tournament.setId(documentSnapshot.getId());
                    setValue(tournament);
                }
            }
        }
    }
}
