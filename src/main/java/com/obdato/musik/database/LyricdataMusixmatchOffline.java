/*
 * Stores a song's raw response text with its song id and name. The class has no query methods and
 * no unique column, so each save() of a new instance adds a row.
 */
package com.obdato.musik.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "LyricdataMusixmatchOffline")
public class LyricdataMusixmatchOffline extends Model {

    /**
     * ActiveAndroid creates instances through this no-argument constructor when it loads rows.
     */
    public LyricdataMusixmatchOffline() {
    }

    /**
     * The third argument is stored in musixMatchResponse; nothing is persisted until save() is
     * called.
     */
    public LyricdataMusixmatchOffline(String songId, String songName, String metadataApplymusixmatchResponse) {
        this.songId = songId;
        this.songName = songName;
        this.musixMatchResponse = metadataApplymusixmatchResponse;
    }

    @Column(name = "songId")
    public String songId;

    @Column(name = "songName")
    public String songName;

    @Column(name = "musixMatchResponse")
    public String musixMatchResponse;

    public String getMusixMatchResponse() {
        return this.musixMatchResponse;
    }

    public String getSongId() {
        return this.songId;
    }

    public String getSongName() {
        return this.songName;
    }

    public void setMusixMatchResponse(String musixMatchResponse) {
        this.musixMatchResponse = musixMatchResponse;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }
}
