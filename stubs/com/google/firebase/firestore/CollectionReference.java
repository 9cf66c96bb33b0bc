// Stand-in for Firebase Cloud Firestore (not served by any registry here): a top-level collection
// of the in-memory store.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.Map;

public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore firestore, String collectionPath) {
        super(firestore, collectionPath);
    }

    @NonNull
    public DocumentReference document(@NonNull String documentPath) {
        return new DocumentReference(firestore, collectionPath, documentPath);
    }

    /** Stores the object's fields as a new document with a 20-character automatic id. */
    @NonNull
    @SuppressWarnings("unchecked")
    public Task<DocumentReference> add(@NonNull Object data) {
        Object value = ValueMapper.serialize(data);
        if (!(value instanceof Map)) {
            throw new IllegalArgumentException("Invalid data. Data must be a Map or a suitable POJO object");
        }
        DocumentReference reference = document(firestore.autoId());
        firestore.write(Collections.singletonMap(reference.path, (Map<String, Object>) value));
        return Tasks.forResult(reference);
    }
}
