/*
 * Holds one StreamingNewTask reference, which is null until set; RequestStreaming.clear sets it
 * back to null.
 */
package com.lorvidor.sdk.data;

import com.lorvidor.sdk.streaming.StreamingNewTask;

public class RequestStreamingHandle {
	StreamingNewTask streamingTask;

	public StreamingNewTask getStreamingTask() {
		return streamingTask;
	
	}

	public void setStreamingTask(StreamingNewTask streamingTask) {
		this.streamingTask = streamingTask;
	}
	
}
