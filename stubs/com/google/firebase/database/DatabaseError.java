/*
 * Stand-in for Firebase Realtime Database: why a read was cancelled. The tree in this process
 * has no access rules, so no read is ever cancelled and nothing makes one of these.
 */
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
