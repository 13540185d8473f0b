/*
 * Stand-in for Firebase Authentication: e-mail and password accounts held in this process.
 * Results come back as play-services Tasks whose listeners run on the main thread.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    private final Map<String, FirebaseUser> users = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized String getUid() {
        return currentUser == null ? null : currentUser.getUid();
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        // The stub never checks the address's form, unlike Firebase, which rejects a malformed one
        // with ERROR_INVALID_EMAIL.
        String key = email.toLowerCase(Locale.ROOT);
        if (users.containsKey(key)) {
            // Firebase reports this with its subclass FirebaseAuthUserCollisionException; here it
            // is a plain FirebaseAuthException.
            return Tasks.forException(new FirebaseAuthException("ERROR_EMAIL_ALREADY_IN_USE",
                    "The email address is already in use by another account."));
        }
        if (password.length() < 6) {
            // Firebase throws the subclass FirebaseAuthWeakPasswordException here; this stub
            // throws its parent.
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_WEAK_PASSWORD",
                    "The given password is invalid. [ Password should be at least 6 characters ]"));
        }
        FirebaseUser user = new FirebaseUser(UUID.randomUUID().toString().replace("-", "").substring(0, 28), email);
        users.put(key, user);
        passwords.put(key, password);
        currentUser = user;
        return Tasks.forResult(() -> user);
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String key = email.toLowerCase(Locale.ROOT);
        FirebaseUser user = users.get(key);
        if (user == null) return Tasks.forException(userNotFound());
        if (!passwords.get(key).equals(password)) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD",
                    "The password is invalid or the user does not have a password."));
        }
        currentUser = user;
        return Tasks.forResult(() -> user);
    }

    /** No mail leaves this process: a known address is all it takes to succeed. */
    public synchronized Task<Void> sendPasswordResetEmail(String email) {
        if (!users.containsKey(email.toLowerCase(Locale.ROOT))) return Tasks.forException(userNotFound());
        return Tasks.forResult(null);
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    private static FirebaseAuthInvalidUserException userNotFound() {
        return new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                "There is no user record corresponding to this identifier. The user may have been deleted.");
    }
}
