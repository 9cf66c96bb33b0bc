// Stand-in for Firebase Cloud Firestore (not served by any registry here): the documents of one
// collection of the in-memory store, in the order of their ids.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

public class Query {
    final FirebaseFirestore firestore;
    final String collectionPath;

    Query(FirebaseFirestore firestore, String collectionPath) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
    }

    @NonNull
    public ListenerRegistration addSnapshotListener(@NonNull EventListener<QuerySnapshot> listener) {
        return firestore.listen(collectionPath, true, () -> firestore.querySnapshot(collectionPath), listener);
    }
}
