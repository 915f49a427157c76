/*
 * Pairs a download status number with a SongBrief. Unlike most models here, it does not extend
 * BaseModel.
 */
package com.obdato.musik.model;

public class DownloadSong {
    private int downloadStatus;
    private SongBrief songBrief;

    /**
     * A new instance starts with downloadStatus 4 rather than Java's default 0, and with a null
     * songBrief.
     */
    public DownloadSong() {
        downloadStatus = 4;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public SongBrief getSongBrief() {
        return songBrief;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setSongBrief(SongBrief songBrief) {
        this.songBrief = songBrief;
    }

    /**
     * Stores both arguments as given, and a null songBrief is accepted.
     */
    public DownloadSong(int downloadStatus, SongBrief songBrief) {
        this.downloadStatus = downloadStatus;
        this.songBrief = songBrief;
    }
}
