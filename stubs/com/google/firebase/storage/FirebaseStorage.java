/*
 * Stand-in for Firebase Cloud Storage: objects are files kept in the app's own files folder,
 * under "storage/", at the object's path.
 */
package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    public StorageReference getReference(String path) {
        return getReference().child(path);
    }

    File fileAt(String path) {
        return new File(new File(FirebaseApp.getInstance().getApplicationContext().getFilesDir(), "storage"), path);
    }
}
