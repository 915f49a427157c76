/*
 * Bundles an album detail reply: availability, a nested cache flag, the album, its song list and
 * payment data, each reached through plain accessors that store and return values with no checks.
 */
package com.obdato.musik.model;

import java.util.List;

public class AlbumContentDetailResponse {

    /**
     * Stored apart from songs and never derived from songs.size(), so this class does not keep the
     * two in step and a null songs list can sit beside any count.
     */
    private int totalSongs;
    private boolean isAvailable;
    private Metadata metadata;
    private AlacarteAlbum album;
    private List<Song> songs;
    private PaymentInfo paymentInfo;

    // Getters
    public int getTotalSongs() { return totalSongs; }
    public boolean isAvailable() { return isAvailable; }
    public Metadata getMetadata() { return metadata; }
    public AlacarteAlbum getAlbum() { return album; }
    public List<Song> getSongs() { return songs; }
    public PaymentInfo getPaymentInfo() { return paymentInfo; }

    // Setters
    public void setTotalSongs(int totalSongs) { this.totalSongs = totalSongs; }
    public void setAvailable(boolean available) { isAvailable = available; }
    public void setMetadata(Metadata metadata) { this.metadata = metadata; }
    public void setAlbum(AlacarteAlbum album) { this.album = album; }
    public void setSongs(List<Song> songs) { this.songs = songs; }
    public void setPaymentInfo(PaymentInfo paymentInfo) { this.paymentInfo = paymentInfo; }

    /**
     * Static nested class, so a Metadata can be created and set without an enclosing response
     * instance.
     */
    public static class Metadata {
        private boolean cached;

        public boolean isCached() { return cached; }
        public void setCached(boolean cached) { this.cached = cached; }
    }

}
