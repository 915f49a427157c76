package com.lorvidor.sdk.handler;

import java.util.Map;

/**
 * Result of MelOnSDK.getLyric, getLyricFromFile and getLyricFromURL: the joined text and the lines by second.
 */
public class LyricHandler {
    public void onDataLyricSuccessfull(String strLyric, Map<Integer, String> mapLyric) {
    }

    public void onDataLyricFailed() {
    }
}
