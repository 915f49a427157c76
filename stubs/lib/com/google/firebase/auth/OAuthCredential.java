// Plain stand-in for Firebase Authentication's OAuthCredential (firebase-auth is not served here): an OAuth provider's credential with its ID token.
package com.google.firebase.auth;

public class OAuthCredential extends AuthCredential {
    private final String idToken;

    OAuthCredential(String provider, String idToken) {
        super(provider);
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
