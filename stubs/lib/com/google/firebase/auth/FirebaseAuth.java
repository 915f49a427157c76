// Plain stand-in for Firebase Authentication's FirebaseAuth (firebase-auth is not served here): sign-in is not rebuilt,
// so there is no current user and every sign-in task fails, unless a test's own call (signInNextWith) hands in the
// result that the provider's sign-in would give; the stand-in grants nothing on its own.
package com.google.firebase.auth;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    private volatile AuthResult next;
    private volatile FirebaseUser current;

    /** Only for a test: the next sign-in ends with this result (a user who signed in at the provider), once. */
    public void signInNextWith(AuthResult result) {
        next = result;
    }

    public FirebaseUser getCurrentUser() {
        return current;
    }

    public void signOut() {
        current = null;
    }

    private Task<AuthResult> signIn() {
        AuthResult result = next;
        next = null;
        if (result == null) {
            return Tasks.forException(notAvailable());
        }
        current = result.getUser();
        return Tasks.forResult(result);
    }

    public Task<AuthResult> getPendingAuthResult() {
        return null;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return signIn();
    }

    public Task<AuthResult> startActivityForSignInWithProvider(Activity activity, OAuthProvider provider) {
        return signIn();
    }

    public Task<SignInMethodQueryResult> fetchSignInMethodsForEmail(String email) {
        return Tasks.forException(notAvailable());
    }

    private static FirebaseAuthException notAvailable() {
        return new FirebaseAuthException("ERROR_OPERATION_NOT_ALLOWED", "Firebase sign-in is not available");
    }
}
