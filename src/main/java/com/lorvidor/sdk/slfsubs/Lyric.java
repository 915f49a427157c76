package com.lorvidor.sdk.slfsubs;

/**
 * One lyric line of SLFDecoder.DumpLyrics: its text and its time in whole seconds.
 */
public class Lyric {
    private final String text;
    private final String time;

    public Lyric(String text, String time) {
        this.text = text;
        this.time = time;
    }
}
