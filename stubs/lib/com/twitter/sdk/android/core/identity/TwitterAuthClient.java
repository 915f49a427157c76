// Plain stand-in for Twitter Kit's TwitterAuthClient (twitter-core has no served artifact):
// Twitter sign-in is not rebuilt, so authorize and requestEmail report failure, unless a test's own
// call (signInNextWith) hands in the account that Twitter's sign-in would give; it grants nothing on its own.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    private static volatile TwitterSession next;
    private static volatile String nextEmail;

    /** Only for a test: the next authorize signs in this account (with its email), once. */
    public static void signInNextWith(TwitterSession session, String email) {
        next = session;
        nextEmail = email;
    }

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        TwitterSession session = next;
        next = null;
        if (session == null) {
            callback.failure(new TwitterException("Twitter sign-in is not available"));
        } else {
            callback.success(new Result<>(session, null));
        }
    }

    public void requestEmail(TwitterSession session, Callback<String> callback) {
        String email = nextEmail;
        nextEmail = null;
        if (session == null || email == null) {
            callback.failure(new TwitterException("Twitter sign-in is not available"));
        } else {
            callback.success(new Result<>(email, null));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
