/*
 * Streams the whole tournament collection as a list while it is observed. On every snapshot it
 * rebuilds the list from scratch: it maps each document, tags it with its document ID, and drops
 * ended tournaments unless the constructor asked to keep them.
 */
package de.garsalio.clashbrackets.data.tournaments;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TournamentsLiveData extends LiveData<List<Tournament>> {
    private final CollectionReference collectionReference;
    /**
     * True keeps tournaments whose end date has passed; false keeps only those ending after the
     * moment each snapshot is handled.
     */
    private final boolean showOldTournaments;
    private final MyEventListener listener = new MyEventListener();

    private ListenerRegistration registration;

    public TournamentsLiveData(CollectionReference collectionReference, boolean showOldTournaments) {
        this.collectionReference = collectionReference;
        this.showOldTournaments = showOldTournaments;
    }

    @Override
    public void onActive() {
        registration = collectionReference.addSnapshotListener(listener);
    }

    @Override
    public void onInactive() {
        registration.remove();
    }

    public class MyEventListener implements EventListener<QuerySnapshot> {

        private MyEventListener() {}

        @Override
        public void onEvent(@Nullable QuerySnapshot querySnapshot, @Nullable FirebaseFirestoreException e) {
            if (querySnapshot != null) {
                List<Tournament> list = new ArrayList<>();
                for (DocumentSnapshot documentSnapshot : querySnapshot.getDocuments()) {
                    Tournament tournament = documentSnapshot.toObject(Tournament.class);
                    if (tournament != null) {
                        tournament.setId(documentSnapshot.getId());
                    }
                    // For example, with showOldTournaments false, a tournament that ended
                    // yesterday is skipped and one ending tomorrow is kept; documents that map to
                    // null are always skipped.
                    if (tournament != null
                            && (showOldTournaments || tournament.getEnd().after(new Date()))) {
                        list.add(tournament);
                    }
                }
                // When no document passes the filter, an empty list is still published, so
                // observers receive an empty list rather than keeping the previous one.
                setValue(list);
            }
        }
    }
}
