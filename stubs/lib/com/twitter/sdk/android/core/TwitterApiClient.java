// Plain stand-in for Twitter Kit's TwitterApiClient (twitter-core has no served artifact): with
// no signed-in account, every account call fails.
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.services.AccountService;

public class TwitterApiClient {
    public TwitterApiClient() {
    }

    public TwitterApiClient(TwitterSession session) {
    }

    /** A custom service of the caller's: each of its calls fails, as no account is signed in. */
    @SuppressWarnings("unchecked")
    protected <T> T getService(Class<T> service) {
        return (T) java.lang.reflect.Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> method.getDeclaringClass() == Object.class
                        ? method.invoke(this, args) : new NotSignedInCall<>());
    }

    public AccountService getAccountService() {
        return (includeEntities, skipStatus, includeEmail) -> new NotSignedInCall<>();
    }
}
