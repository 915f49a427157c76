/*
 * Receives the result of the Twitter email request started in requestTwitterEmail. 400 ms later it
 * hides the loading indicator and opens the Twitter link screen with the fragment's stored Twitter
 * name and id and the friend ids it was built with. On success the returned email is passed on; on
 * failure the PROVIDER_UNPROVIDED placeholder is used.
 */
package com.obdato.musik.function.setting.account;

import android.os.Handler;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;

public class EmailRequestCallback extends Callback<String> {

    public final AccountFragment accountFragment;
    /**
     * Friend ids from parseTwitterFriendIds, or null when the list could not be fetched or read.
     * They are passed through unchanged.
     */
    public final String[] ids;

    public EmailRequestCallback(final AccountFragment fragment, final String[] ids) {
        accountFragment = fragment;
        this.ids = ids;
    }

    @Override
    public void failure(TwitterException e) {
        // The view is checked when the callback arrives and again when the posted task runs.
        if (accountFragment.getView() == null) {
            return;
        }

        new Handler().postDelayed(() -> {
            if (accountFragment.getView() == null) {
                return;
            }
            accountFragment.hideLoading();
            AccountFragment.showTwitterFragmentFor(accountFragment, false,
                    AccountFragment.getTwitterUserName(accountFragment),
                    AccountFragment.getTwitterUserId(accountFragment),
                    AccountFragment.PROVIDER_UNPROVIDED, ids);
        }, 400);
    }

    @Override
    public void success(Result<String> result) {
        if (accountFragment.getView() == null) {
            return;
        }

        new Handler().postDelayed(() -> {
            if (accountFragment.getView() == null) {
                return;
            }
            accountFragment.hideLoading();
            // result.data is the email string returned by the Twitter email request.
            AccountFragment.showTwitterFragmentFor(accountFragment, false,
                    AccountFragment.getTwitterUserName(accountFragment),
                    AccountFragment.getTwitterUserId(accountFragment),
                    result.data, ids);
        }, 400);
    }

}
