/*
 * Wraps one streaming lookup made through the SDK singleton and tagged with a caller-chosen
 * streamId. execute passes the stored request params and the inner StreamingHandler to
 * getStreaming. The handler relays a success to callback.onStreamingSucceeded with trackId, url,
 * cookies and userId, and a failure to onStreamingFailed with trackId and errorCode. Each call
 * also carries this request's streamId. The fields are public and mutable, and the handler reads
 * streamId and callback when the SDK calls back, not when execute runs.
 */
package unnamed;

import com.lorvidor.sdk.MelOnSDK;
import com.lorvidor.sdk.data.RequestParams;
import com.lorvidor.sdk.handler.StreamingHandler;
import com.lorvidor.sdk.streaming.StreamingTask;

public class StreamingRequest {
    public static final String TAG = "cz5";

    public int streamId;
    public RequestParams requestParams;
    public StreamingCallback callback;

    public StreamingRequest(int streamId, RequestParams requestParams, StreamingCallback callback) {
        this.streamId = streamId;
        this.requestParams = requestParams;
        this.callback = callback;
    }

    /**
     * An exception here is logged and reported to the callback as a failure for this streamId,
     * with no trackId or errorCode.
     */
    public void execute() {
        try {
            MelOnSDK.getInstance().getStreaming(requestParams, streamingHandler);
        } catch (Exception e) {
            Logger.error(TAG, "execute Exception: " + e.getMessage());
            callback.onStreamingFailed(streamId, null, null);
        }
    }

    /**
     * Created with the instance, so every execute call on this request hands the SDK the same
     * handler object.
     */
    public StreamingHandler streamingHandler = new StreamingHandler() {
        @Override
        public void onDataStreamingFailed(String trackId,
                                          String errorCode,
                                          StreamingTask.STREAMING_ERROR streamingError,
                                          String errorMessage) {
            // The base handler runs its own failure handling before the callback is told.
            super.onDataStreamingFailed(trackId, errorCode, streamingError, errorMessage);
            Logger.debug(TAG, "onDataStreamingFailed");
            callback.onStreamingFailed(streamId, trackId, errorCode);
        }

        @Override
        public void onDataStreamingSuccessfull(String trackId, String url, String cookies,
                                               String userId, String isInfinite,
                                               MelOnSDK.STREAMING_SOURCE source) {
            // The base handler runs its own success handling before the callback is told.
            super.onDataStreamingSuccessfull(trackId, url, cookies, userId, isInfinite, source);
            Logger.debug(TAG, "onDataStreamingSuccessfull");
            // isInfinite and source are not passed on to the callback.
            callback.onStreamingSucceeded(streamId, trackId, url, cookies, userId);
        }
    };
}
