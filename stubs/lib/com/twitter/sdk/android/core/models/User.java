// Plain stand-in for Twitter Kit's User model (twitter-core has no served artifact): the fields
// the app reads from verifyCredentials.
package com.twitter.sdk.android.core.models;

public class User {
    public final String profileImageUrl;

    public User(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }
}
