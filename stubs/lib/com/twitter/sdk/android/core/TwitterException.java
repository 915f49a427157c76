// Plain stand-in for Twitter Kit's TwitterException (twitter-core has no served artifact): the
// failure handed to a Callback.
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {
    public TwitterException(String message) {
        super(message);
    }

    public TwitterException(String message, Throwable cause) {
        super(message, cause);
    }
}
