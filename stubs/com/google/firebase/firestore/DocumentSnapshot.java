// Stand-in for Firebase Cloud Firestore (not served by any registry here): a document of the
// in-memory store as it was when the snapshot was taken; data is null for a missing document.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public class DocumentSnapshot {
    private final String id;
    private final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    @NonNull
    public String getId() {
        return id;
    }

    /** A new object filled from the document's fields, or null when the document does not exist. */
    @Nullable
    public <T> T toObject(@NonNull Class<T> valueType) {
        return data == null ? null : ValueMapper.toObject(data, valueType);
    }
}
