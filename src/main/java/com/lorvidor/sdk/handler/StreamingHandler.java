/*
 * Implements the streaming task's listener with empty bodies, so a caller overrides only the
 * outcome it handles.
 */
package com.lorvidor.sdk.handler;

import com.lorvidor.sdk.MelOnSDK;
import com.lorvidor.sdk.streaming.StreamingTask;

/**
 * Result of MelOnSDK.getStreaming, called on the UI thread.
 */
public class StreamingHandler implements StreamingTask.DataStreamingListener {

    /**
     * Success carries the stream URL, session id, notify URL and the source used.
     */
    @Override
    public void onDataStreamingSuccessfull(String url, String sessionId, String fullTrack, String slfFlag,
                                           String notifyUrl, MelOnSDK.STREAMING_SOURCE source) {
    }

    @Override
    public void onDataStreamingFailed(String fullTrack, String slfFlag, StreamingTask.STREAMING_ERROR streamingError,
                                      String streamingErrorResponse) {
    }
}
