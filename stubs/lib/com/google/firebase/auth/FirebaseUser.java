// Plain stand-in for Firebase Authentication's FirebaseUser (firebase-auth is not served here): the signed-in user. The stand-in never signs one in.
package com.google.firebase.auth;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public abstract class FirebaseUser {
    public abstract String getUid();

    public abstract String getEmail();

    public abstract Task<AuthResult> startActivityForReauthenticateWithProvider(Activity activity, OAuthProvider provider);
}
