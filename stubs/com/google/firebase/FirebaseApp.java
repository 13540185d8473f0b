/*
 * Stand-in for Firebase's app object: it only remembers the application context, which the
 * storage stand-in needs for its files.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp instance;

    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        instance = new FirebaseApp(context.getApplicationContext());
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) throw new IllegalStateException("FirebaseApp.initializeApp was not called in this process");
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }
}
