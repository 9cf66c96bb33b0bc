// Stand-in for Firebase Cloud Firestore (not served by any registry here): the error the in-memory
// store fails its tasks with.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {
    public enum Code { INVALID_ARGUMENT, NOT_FOUND }

    public FirebaseFirestoreException(String detailMessage, Code code) {
        super(detailMessage);
    }
}
