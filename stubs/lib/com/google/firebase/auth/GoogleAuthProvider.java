// Plain stand-in for Firebase Authentication's GoogleAuthProvider (firebase-auth is not served here).
package com.google.firebase.auth;

public final class GoogleAuthProvider {
    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new OAuthCredential("google.com", idToken);
    }
}
