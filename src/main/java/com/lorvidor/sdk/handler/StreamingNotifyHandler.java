/*
 * Callback base with empty methods.
 */
package com.lorvidor.sdk.handler;

/**
 * Result of MelOnSDK.notifyStreaming.
 */
public class StreamingNotifyHandler {
    public void onNotifySuccessfull() {
    }

    public void onNotifyFailed(String errorMessage, int errorCode) {
    }
}
