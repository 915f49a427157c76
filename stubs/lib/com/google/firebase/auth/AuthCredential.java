// Plain stand-in for Firebase Authentication's AuthCredential (firebase-auth is not served here): a provider's token handed to sign-in.
package com.google.firebase.auth;

public class AuthCredential {
    private final String provider;

    AuthCredential(String provider) {
        this.provider = provider;
    }

    public String getProvider() {
        return provider;
    }
}
