// Stand-in for Firebase Cloud Storage (not served by any registry here): objects are files in a
// local folder (firebase-storage under java.io.tmpdir), and download URLs are file:// Uris of them.
package com.google.firebase.storage;

import androidx.annotation.NonNull;

import java.io.File;

public class FirebaseStorage {
    private static FirebaseStorage instance;

    final File root = new File(System.getProperty("java.io.tmpdir"), "firebase-storage");

    private FirebaseStorage() {
    }

    @NonNull
    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    @NonNull
    public StorageReference getReference(@NonNull String location) {
        return new StorageReference(this, location).child("");
    }
}
