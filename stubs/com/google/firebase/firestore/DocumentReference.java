// Stand-in for Firebase Cloud Firestore (not served by any registry here): a document of the
// in-memory store, addressed as collection/id.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String id;
    final String path;

    DocumentReference(FirebaseFirestore firestore, String collectionPath, String id) {
        this.firestore = firestore;
        this.id = id;
        this.path = collectionPath + "/" + id;
    }

    @NonNull
    public String getId() {
        return id;
    }

    /** Sets the given fields; fails with NOT_FOUND when the document does not exist. */
    @NonNull
    public Task<Void> update(@NonNull String field, @Nullable Object value, Object... moreFieldsAndValues) {
        synchronized (firestore) {
            Map<String, Object> current = firestore.read(path);
            if (current == null) {
                return Tasks.forException(new FirebaseFirestoreException("No document to update: " + path,
                        FirebaseFirestoreException.Code.NOT_FOUND));
            }
            // Each field name is stored as one top-level key, so "a.b" does not reach a nested
            // field, whereas real Firestore treats dots as a path into nested maps.
            firestore.write(Collections.singletonMap(path, FirebaseFirestore.updated(current, field, value, moreFieldsAndValues)));
        }
        return Tasks.forResult(null);
    }

    @NonNull
    public Task<Void> delete() {
        firestore.write(Collections.singletonMap(path, null));
        return Tasks.forResult(null);
    }

    @NonNull
    public ListenerRegistration addSnapshotListener(@NonNull EventListener<DocumentSnapshot> listener) {
        return firestore.listen(path, false, () -> firestore.snapshot(path), listener);
    }
}
