/*
 * Streams the privacy sections for one language from Firestore as LiveData. The document whose id
 * is the language is listened to only while the LiveData has active observers. onActive registers
 * the inner listener and onInactive removes it. Each snapshot is mapped to a
 * PrivacySectionDocument, and its section list becomes the new value.
 */
package de.garsalio.clashbrackets.data.privacy;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;

import java.util.List;

public class PrivacySectionLiveData extends LiveData<List<PrivacySection>> {

    private final String mLanguage;
    private final CollectionReference collectionReference;

    /**
     * One listener instance is reused for every registration across active and inactive phases.
     */
    private final MyEventListener listener = new MyEventListener();
    /**
     * Assigned in onActive and removed in onInactive, which LiveData calls in alternation.
     */
    private ListenerRegistration registration;

    public PrivacySectionLiveData(CollectionReference collectionReference, String language) {
        this.collectionReference = collectionReference;
        this.mLanguage = language;

    }

    @Override
    public void onActive() {
        registration = collectionReference.document(mLanguage).addSnapshotListener(listener);
    }

    @Override
    public void onInactive() {
        registration.remove();
    }

    public class MyEventListener implements EventListener<DocumentSnapshot> {

        private MyEventListener() {
        }

        @Override
        public void onEvent(@Nullable DocumentSnapshot documentSnapshot, @Nullable FirebaseFirestoreException e) {
            // Stays null on a listener error, a missing document or a document that maps to
            // nothing, so observers must handle a null list; the exception argument is not
            // otherwise inspected.
            List<PrivacySection> privacySections = null;
            if (documentSnapshot != null) {
                PrivacySectionDocument document = documentSnapshot.toObject(PrivacySectionDocument.class);
                if (document != null) {
                    privacySections = document.getSections();
                }
            }
            // setValue must run on the main thread, which is where Firestore delivers snapshot
            // events by default.
            setValue(privacySections);
        }
    }
}
