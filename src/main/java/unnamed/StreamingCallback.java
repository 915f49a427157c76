package unnamed;

/**
 * Result of a StreamingRequest, matched to the request by streamId.
 */
public interface StreamingCallback {

    void onStreamingSucceeded(int streamId, String trackId, String url, String cookies, String userId);

    void onStreamingFailed(int streamId, String trackId, String errorCode);
}
