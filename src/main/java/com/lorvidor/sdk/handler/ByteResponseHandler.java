package com.lorvidor.sdk.handler;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Raw-bytes callbacks of MelOnSDK's get/post/put/delete: onSuccess and onFailure with the body.
 */
public abstract class ByteResponseHandler extends AsyncHttpResponseHandler {
}
