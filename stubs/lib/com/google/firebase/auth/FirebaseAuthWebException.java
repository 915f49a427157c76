// Plain stand-in for Firebase Authentication's FirebaseAuthWebException (firebase-auth is not served here): a sign-in web flow that failed or was cancelled.
package com.google.firebase.auth;

public class FirebaseAuthWebException extends FirebaseAuthException {
    public FirebaseAuthWebException(String errorCode, String message) {
        super(errorCode, message);
    }
}
