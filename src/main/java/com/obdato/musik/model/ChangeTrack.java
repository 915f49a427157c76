/*
 * ChangeTrack carries a socket id string and a double progress value, stored and returned
 * unchanged without range checks.
 */
package com.obdato.musik.model;

public class ChangeTrack {
    private String playOnSocketId;
    private double progress;

    public String getPlayOnSocketId() {
        return playOnSocketId;
    }

    public double getProgress() {
        return progress;
    }

    public void setPlayOnSocketId(String playOnSocketId) {
        this.playOnSocketId = playOnSocketId;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }
}
