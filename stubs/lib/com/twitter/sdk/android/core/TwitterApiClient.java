// Plain stand-in for Twitter Kit's TwitterApiClient (twitter-core has no served artifact): with
// no signed-in account, every account call fails.
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.services.AccountService;

public class TwitterApiClient {
    public AccountService getAccountService() {
        return (includeEntities, skipStatus, includeEmail) -> new NotSignedInCall<>();
    }
}
