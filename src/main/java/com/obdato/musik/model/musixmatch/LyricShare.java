/*
 * Describes a lyric-share event: who shared which song's lyrics, from which source and of which
 * type, to where and when. Gson maps every field to a snake_case key, and each getter or setter
 * reads or writes one field with no validation.
 */
package com.obdato.musik.model.musixmatch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LyricShare {
    @SerializedName("artist_name")
    @Expose
    private String artistName;

    /**
     * Kept as raw text; no date parsing or format check happens here.
     */
    @SerializedName("date_time")
    @Expose
    private String dateTime;

    @SerializedName("lyric_source")
    @Expose
    private String lyricSource;

    @SerializedName("lyric_type")
    @Expose
    private String lyricType;

    @SerializedName("share_to")
    @Expose
    private String shareTo;

    /**
     * A boxed Integer rather than an int, so a missing song_id stays null instead of becoming 0.
     * Under Gson's default settings, a null value is left out when serialized.
     */
    @SerializedName("song_id")
    @Expose
    private Integer songId;

    @SerializedName("song_isrc")
    @Expose
    private String songIsrc;

    @SerializedName("song_name")
    @Expose
    private String songName;

    /**
     * Boxed like songId, so null here means the user_id key was absent.
     */
    @SerializedName("user_id")
    @Expose
    private Integer userId;

    public String getArtistName() {
        return artistName;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getLyricSource() {
        return lyricSource;
    }

    public String getLyricType() {
        return lyricType;
    }

    public String getShareTo() {
        return shareTo;
    }

    public Integer getSongId() {
        return songId;
    }

    public String getSongIsrc() {
        return songIsrc;
    }

    public String getSongName() {
        return songName;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setArtistName(String value) {
        this.artistName = value;
    }

    public void setDateTime(String value) {
        this.dateTime = value;
    }

    public void setLyricSource(String value) {
        this.lyricSource = value;
    }

    public void setLyricType(String value) {
        this.lyricType = value;
    }

    public void setShareTo(String value) {
        this.shareTo = value;
    }

    public void setSongId(Integer value) {
        this.songId = value;
    }

    public void setSongIsrc(String value) {
        this.songIsrc = value;
    }

    public void setSongName(String value) {
        this.songName = value;
    }

    public void setUserId(Integer value) {
        this.userId = value;
    }
}
