// Stand-in for Firebase Auth (a sign-in service, not served here): there is no user until an
// anonymous sign-in succeeds; it fails when the system property firebase.auth.anonymous is "false",
// as when the project has anonymous sign-in switched off. The app holds one, as a Koin single.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return new FirebaseAuth();
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInAnonymously() {
        if ("false".equals(System.getProperty("firebase.auth.anonymous"))) {
            return Tasks.forException(new IllegalStateException("Anonymous sign-in is switched off"));
        }
        currentUser = new FirebaseUser();
        return Tasks.forResult(new AuthResult());
    }
}
