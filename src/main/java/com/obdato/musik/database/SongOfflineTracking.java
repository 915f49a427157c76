/*
 * Holds one playback record per row in the SongOfflineTracking table, tying a user id and song id
 * to a play rate and play duration, with plain getters and setters and no queries of its own.
 */
package com.obdato.musik.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "SongOfflineTracking")
public class SongOfflineTracking extends Model {

    @Column(name = "userId")
    public int userId;

    @Column(name = "songId")
    public int songId;

    @Column(name = "playRate")
    public int playRate;

    @Column(name = "playDuration")
    public int playDuration;

    /**
     * ActiveAndroid creates rows loaded from the table through this no-argument constructor, so it
     * has to stay.
     */
    public SongOfflineTracking() {
        super();
    }

    /**
     * Fills all four columns in memory; nothing reaches the table until save is called on the
     * object.
     */
    public SongOfflineTracking(int userId, int songId, int playRate, int playDuration) {
        this.userId = userId;
        this.songId = songId;
        this.playRate = playRate;
        this.playDuration = playDuration;
    }

    public int getPlayDuration() {
        return playDuration;
    }

    public int getPlayRate() {
        return playRate;
    }

    public int getSongId() {
        return songId;
    }

    public int getUserId() {
        return userId;
    }

    public void setPlayDuration(int playDuration) {
        this.playDuration = playDuration;
    }

    public void setPlayRate(int playRate) {
        this.playRate = playRate;
    }

    public void setSongId(int songId) {
        this.songId = songId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
