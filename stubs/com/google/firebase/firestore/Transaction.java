// Stand-in for Firebase Cloud Firestore (not served by any registry here): a transaction of the
// in-memory store. Reads come first; updates are kept here and applied together by commit(), and
// none is applied if one of them targets a missing document.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;

public class Transaction {

    public interface Function<TResult> {
        @Nullable
        TResult apply(@NonNull Transaction transaction) throws FirebaseFirestoreException;
    }

    private final FirebaseFirestore firestore;
    private final Map<String, Map<String, Object>> writes = new LinkedHashMap<>();
    private String missingPath;

    Transaction(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    @NonNull
    public DocumentSnapshot get(@NonNull DocumentReference documentRef) throws FirebaseFirestoreException {
        if (!writes.isEmpty() || missingPath != null) {
            throw new FirebaseFirestoreException("Firestore transactions require all reads to be executed "
                    + "before all writes.", FirebaseFirestoreException.Code.INVALID_ARGUMENT);
        }
        return firestore.snapshot(documentRef.path);
    }

    @NonNull
    public Transaction update(@NonNull DocumentReference documentRef, @NonNull String field, @Nullable Object value,
                              Object... moreFieldsAndValues) {
        String path = documentRef.path;
        Map<String, Object> current = writes.containsKey(path) ? writes.get(path) : firestore.read(path);
        if (current == null) {
            missingPath = path;
        } else {
            writes.put(path, FirebaseFirestore.updated(current, field, value, moreFieldsAndValues));
        }
        return this;
    }

    void commit() throws FirebaseFirestoreException {
        if (missingPath != null) {
            throw new FirebaseFirestoreException("No document to update: " + missingPath,
                    FirebaseFirestoreException.Code.NOT_FOUND);
        }
        firestore.write(writes);
    }
}
