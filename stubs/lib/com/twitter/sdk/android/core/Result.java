// Plain stand-in for Twitter Kit's Result (twitter-core has no served artifact): the data of a
// successful call and the HTTP response it came in.
package com.twitter.sdk.android.core;

import retrofit2.Response;

public class Result<T> {
    public final T data;
    public final Response response;

    public Result(T data, Response response) {
        this.data = data;
        this.response = response;
    }
}
