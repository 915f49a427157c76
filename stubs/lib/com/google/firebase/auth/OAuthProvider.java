// Plain stand-in for Firebase Authentication's OAuthProvider (firebase-auth is not served here): a federated provider such as apple.com, with scopes and parameters.
package com.google.firebase.auth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OAuthProvider {
    private final String providerId;

    OAuthProvider(String providerId) {
        this.providerId = providerId;
    }

    public String getProviderId() {
        return providerId;
    }

    public static Builder newBuilder(String providerId) {
        return new Builder(providerId);
    }

    /** A provider's credential from its own tokens (as a provider's sign-in hands them). */
    public static CredentialBuilder newCredentialBuilder(String providerId) {
        return new CredentialBuilder(providerId);
    }

    public static class CredentialBuilder {
        private final String providerId;
        private String idToken;

        CredentialBuilder(String providerId) {
            this.providerId = providerId;
        }

        public CredentialBuilder setIdToken(String idToken) {
            this.idToken = idToken;
            return this;
        }

        public AuthCredential build() {
            return new OAuthCredential(providerId, idToken);
        }
    }

    public static class Builder {
        private final String providerId;
        private final List<String> scopes = new ArrayList<>();
        private final Map<String, String> parameters = new HashMap<>();

        Builder(String providerId) {
            this.providerId = providerId;
        }

        public Builder setScopes(List<String> scopes) {
            this.scopes.clear();
            this.scopes.addAll(scopes);
            return this;
        }

        public Builder addCustomParameter(String key, String value) {
            parameters.put(key, value);
            return this;
        }

        /**
         * This stub drops the collected scopes and custom parameters, so the provider it returns
         * holds only its id, unlike Firebase, whose built provider carries them into the sign-in
         * flow.
         */
        public OAuthProvider build() {
            return new OAuthProvider(providerId);
        }
    }
}
