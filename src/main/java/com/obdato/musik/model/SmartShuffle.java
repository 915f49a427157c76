/*
 * Pairs a song id with a smart shuffle id; both ints default to 0 until set.
 */
package com.obdato.musik.model;

public class SmartShuffle {

    private int songId, smartShuffleId;

    public int getSmartShuffleId() {
        return smartShuffleId;
    }

    public int getSongId() {
        return songId;
    }

    public void setSmartShuffleId(int smartShuffleId) {
        this.smartShuffleId = smartShuffleId;
    }

    public void setSongId(int songId) {
        this.songId = songId;
    }
}
