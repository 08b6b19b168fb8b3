// Stand-in for Firebase Authentication's FirebaseUser (sign-in services are not rebuilt here):
// a signed-in user's display name and email.
package com.google.firebase.auth;

public class FirebaseUser {
    private final String displayName;
    private final String email;

    public FirebaseUser(String displayName, String email) {
        this.displayName = displayName;
        this.email = email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }
}
