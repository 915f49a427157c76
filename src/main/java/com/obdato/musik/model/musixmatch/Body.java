/*
 * Groups the lyrics, subtitle and track objects that a response body may carry. Gson maps each one
 * from the key that matches its field name, and any absent one stays null.
 */
package com.obdato.musik.model.musixmatch;

public class Body {
    private Lyrics lyrics;
    private Subtitle subtitle;
    private Track track;

    public Lyrics getLyrics() {
        return lyrics;
    }

    public Subtitle getSubtitle() {
        return subtitle;
    }

    public Track getTrack() {
        return track;
    }

    public void setLyrics(Lyrics lyrics) {
        this.lyrics = lyrics;
    }

    public void setSubtitle(Subtitle subtitle) {
        this.subtitle = subtitle;
    }

    public void setTrack(Track track) {
        this.track = track;
    }
}
