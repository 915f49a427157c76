// Part of the Twitter Kit stand-in (twitter-core has no served artifact): a Retrofit call that
// fails because no Twitter account is signed in.
package com.twitter.sdk.android.core;

import java.io.IOException;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Response;

final class NotSignedInCall<T> implements Call<T> {
    private boolean executed;
    private boolean canceled;

    @Override
    public Response<T> execute() throws IOException {
        executed = true;
        throw new IOException("Twitter sign-in is not available");
    }

    @Override
    public void enqueue(retrofit2.Callback<T> callback) {
        executed = true;
        callback.onFailure(this, new IOException("Twitter sign-in is not available"));
    }

    @Override
    public boolean isExecuted() {
        return executed;
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public Call<T> clone() {
        return new NotSignedInCall<>();
    }

    @Override
    public Request request() {
        return new Request.Builder().url("https://api.twitter.com/1.1/account/verify_credentials.json").build();
    }

    @Override
    public Timeout timeout() {
        return Timeout.NONE;
    }
}
