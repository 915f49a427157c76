/*
 * Callback base with empty success and failure methods.
 */
package com.lorvidor.sdk.handler;

/**
 * Result of MelOnSDK.GeneratePlaylistImage.
 */
public class GeneratePlaylistImageHandler {
    public void onGeneratePlaylistImageSuccessfull() {
    }

    public void onGeneratePlaylistImageFailed(String errorMessage, int errorCode) {
    }
}
