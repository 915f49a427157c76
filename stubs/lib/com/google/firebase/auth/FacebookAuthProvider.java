// Plain stand-in for Firebase Authentication's FacebookAuthProvider (firebase-auth is not served here).
package com.google.firebase.auth;

public final class FacebookAuthProvider {
    private FacebookAuthProvider() {
    }

    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential("facebook.com");
    }
}
