/*
 * Stand-in for Firebase Authentication: profile fields to change with FirebaseUser.updateProfile.
 * No caller reads a photo back, so the photo is accepted and not kept.
 */
package com.google.firebase.auth;

import android.net.Uri;

public class UserProfileChangeRequest {

    private final String displayName;

    private UserProfileChangeRequest(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public static class Builder {

        private String displayName;

        public Builder setDisplayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        public Builder setPhotoUri(Uri photoUri) {
            return this;
        }

        public UserProfileChangeRequest build() {
            return new UserProfileChangeRequest(displayName);
        }
    }
}
