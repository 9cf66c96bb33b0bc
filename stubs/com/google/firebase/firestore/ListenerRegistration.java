// Stand-in for Firebase Cloud Firestore (not served by any registry here): the handle that stops a
// snapshot listener of the in-memory store.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
