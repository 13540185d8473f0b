/*
 * Stand-in for Firebase Authentication: the account a sign-up or sign-in ended with.
 */
package com.google.firebase.auth;

public interface AuthResult {

    FirebaseUser getUser();
}
