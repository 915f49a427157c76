// Plain stand-in for Twitter Kit's TwitterSession (twitter-core has no served artifact): the
// signed-in account. The stand-in sign-in never creates one.
package com.twitter.sdk.android.core;

public class TwitterSession {
    private final long userId;
    private final String userName;

    public TwitterSession(long userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
