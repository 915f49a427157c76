/*
 * Callback base with empty methods; a caller overrides the ones it needs.
 */
package com.lorvidor.sdk.handler;

import com.lorvidor.sdk.data.AudioQualityOption;

import java.util.ArrayList;

/**
 * Result of MelOnSDK.getAudioQualityOption.
 */
public class AudioQualityOptionHandler {
    public void onAudioQualityOptionSuccessfull(ArrayList<AudioQualityOption> audioQualityOptions) {
    }

    /**
     * The code comes with the message.
     */
    public void onAudioQualityOptionFailed(String errorMessage, int errorCode) {
    }
}
