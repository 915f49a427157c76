package com.lorvidor.sdk.handler;

/**
 * Result of MelOnSDK.getDRMSource: a playable URL on the SDK's local server, progress events or a failure.
 */
public class DRMHandler {
    public void onDRMEvent(String message) {
    }

    public void onDRMSuccessfull(String drmSourceUrl) {
    }

    public void onDRMFailed(String errorMessage) {
    }
}
