// Plain stand-in for Firebase Authentication's FirebaseAuth (firebase-auth is not served here): sign-in is not rebuilt,
// so there is never a current user and every sign-in task fails.
package com.google.firebase.auth;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return null;
    }

    public void signOut() {
    }

    public Task<AuthResult> getPendingAuthResult() {
        return null;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return Tasks.forException(notAvailable());
    }

    public Task<AuthResult> startActivityForSignInWithProvider(Activity activity, OAuthProvider provider) {
        return Tasks.forException(notAvailable());
    }

    public Task<SignInMethodQueryResult> fetchSignInMethodsForEmail(String email) {
        return Tasks.forException(notAvailable());
    }

    private static FirebaseAuthException notAvailable() {
        return new FirebaseAuthException("ERROR_OPERATION_NOT_ALLOWED", "Firebase sign-in is not available");
    }
}
