// Stand-in for Firebase Cloud Firestore (not served by any registry here): the callback of a
// snapshot listener of the in-memory store.
package com.google.firebase.firestore;

import androidx.annotation.Nullable;

public interface EventListener<T> {
    void onEvent(@Nullable T value, @Nullable FirebaseFirestoreException error);
}
