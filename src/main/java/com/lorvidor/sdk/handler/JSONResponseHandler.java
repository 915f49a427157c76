package com.lorvidor.sdk.handler;

import android.os.Looper;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON callbacks of MelOnSDK's requests. The library's callbacks also reach the forms that take
 * the SDK's own com.lorvidor.sdk.data.Header, so a caller may override either form.
 */
public class JSONResponseHandler extends JsonHttpResponseHandler {

    public JSONResponseHandler() {
        super(withLooper(DEFAULT_CHARSET));
    }

    /**
     * The library's handler needs a looper on the thread that creates it; a handler made on a
     * worker thread (the streaming tasks', used in synchronous mode) gets that thread's own.
     */
    private static String withLooper(String charset) {
        if (Looper.myLooper() == null) Looper.prepare();
        return charset;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        onSuccess(statusCode, toSdkHeaders(headers), response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        onFailure(statusCode, toSdkHeaders(headers), throwable, errorResponse);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        onFailure(statusCode, toSdkHeaders(headers), throwable, errorResponse);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        onFailure(statusCode, toSdkHeaders(headers), responseString, throwable);
    }

    public void onSuccess(int statusCode, com.lorvidor.sdk.data.Header[] headers, JSONObject response) {
    }

    public void onFailure(int statusCode, com.lorvidor.sdk.data.Header[] headers, Throwable throwable, JSONObject errorResponse) {
    }

    public void onFailure(int statusCode, com.lorvidor.sdk.data.Header[] headers, Throwable throwable, JSONArray errorResponse) {
    }

    public void onFailure(int statusCode, com.lorvidor.sdk.data.Header[] headers, String responseString, Throwable throwable) {
    }

    private static com.lorvidor.sdk.data.Header[] toSdkHeaders(Header[] headers) {
        if (headers == null) return null;
        com.lorvidor.sdk.data.Header[] result = new com.lorvidor.sdk.data.Header[headers.length];
        for (int i = 0; i < headers.length; i++) {
            result[i] = new com.lorvidor.sdk.data.Header();
            result[i].setName(headers[i].getName());
            result[i].setValue(headers[i].getValue());
            result[i].setElements(headers[i].getElements());
        }
        return result;
    }
}
