/*
 * Pairs a playOnSocketId string with an int sId.
 */
package com.obdato.musik.model;

public class NextPrev {

    private String playOnSocketId;
    private int sId;

    public String getPlayOnSocketId() {
        return this.playOnSocketId;
    }

    /**
     * Accessor names keep sId's lowercase s, giving getsId and setsId.
     */
    public int getsId() {
        return this.sId;
    }

    public void setPlayOnSocketId(String playOnSocketId) {
        this.playOnSocketId = playOnSocketId;
    }

    public void setsId(int sId) {
        this.sId = sId;
    }
}
