package com.lorvidor.sdk.handler;

import com.lorvidor.sdk.data.AudioQuality;

import java.util.ArrayList;

/**
 * Result of MelOnSDK.getAvailableAudioQuality: the qualities a song can be streamed in.
 */
public class AvailableAudioQualityHandler {
    public void onAvailableAudioQualitySuccessfull(ArrayList<AudioQuality> audioQualities) {
    }

    public void onAvailableAudioQualityFailed(String errorMessage, int errorCode) {
    }
}
