// Stand-in for Firebase Authentication's FirebaseAuth (sign-in services are not rebuilt here):
// nobody is signed in until a run or a test calls signIn(new FirebaseUser(name, email)).
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signIn(FirebaseUser user) {
        currentUser = user;
    }
}
