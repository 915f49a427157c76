// Stands in for the chat SDK core's REST client (com.peldavik.sdk.chat.core, no artifact served):
// requestNonce asks the chat server (POST <base>auth/nonce, answered by the replacement server
// under stubs/) for a nonce, read from {"results": {"nonce": "..."}}. The base URL is the chat
// host that NetworkClients names.
package com.peldavik.sdk.chat.core.data.remote;

import com.peldavik.sdk.chat.core.data.model.PeldavikNonce;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.Observable;

public class PeldavikApi {
    private static final String BASE_URL = "https://api.peldavik.com/api/v2.1/rest/";
    private static final PeldavikApi INSTANCE = new PeldavikApi();

    private final OkHttpClient client = new OkHttpClient();

    public static PeldavikApi getInstance() {
        return INSTANCE;
    }

    public Observable<PeldavikNonce> requestNonce() {
        return Observable.fromCallable(() -> {
            Request request = new Request.Builder().url(BASE_URL + "auth/nonce")
                    .post(RequestBody.create(new byte[0])).build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("nonce request failed: HTTP " + response.code());
                }
                JSONObject results = new JSONObject(response.body().string()).getJSONObject("results");
                return new PeldavikNonce(results.getString("nonce"));
            }
        });
    }
}
