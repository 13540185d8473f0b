/*
 * Stand-in for Firebase Authentication: the account named does not exist (ERROR_USER_NOT_FOUND).
 */
package com.google.firebase.auth;

public class FirebaseAuthInvalidUserException extends FirebaseAuthException {

    public FirebaseAuthInvalidUserException(String errorCode, String message) {
        super(errorCode, message);
    }
}
