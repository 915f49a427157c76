package com.obdato.musik.model.musixmatch;

import com.google.gson.annotations.SerializedName;

public class Lyrics {
    @SerializedName("lyrics_body")
    private String lyricsBody;

    @SerializedName("lyrics_copyright")
    private String lyricsCopyright;

    /**
     * A primitive long, so a missing lyrics_id reads as 0 rather than null.
     */
    @SerializedName("lyrics_id")
    private long lyricsId;

    /**
     * Both tracking URLs are stored as plain strings, and nothing in this class fetches them.
     */
    @SerializedName("pixel_tracking_url")
    private String pixelTrackingUrl;

    @SerializedName("script_tracking_url")
    private String scriptTrackingUrl;

    @SerializedName("updated_time")
    private String updatedTime;

    public String getLyricsBody() {
        return lyricsBody;
    }

    public String getLyricsCopyright() {
        return lyricsCopyright;
    }

    public long getLyricsId() {
        return lyricsId;
    }

    public String getPixelTrackingUrl() {
        return pixelTrackingUrl;
    }

    public String getScriptTrackingUrl() {
        return scriptTrackingUrl;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setLyricsBody(String lyricsBody) {
        this.lyricsBody = lyricsBody;
    }

    public void setLyricsCopyright(String lyricsCopyright) {
        this.lyricsCopyright = lyricsCopyright;
    }

    public void setLyricsId(long lyricsId) {
        this.lyricsId = lyricsId;
    }

    public void setPixelTrackingUrl(String pixelTrackingUrl) {
        this.pixelTrackingUrl = pixelTrackingUrl;
    }

    public void setScriptTrackingUrl(String scriptTrackingUrl) {
        this.scriptTrackingUrl = scriptTrackingUrl;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }
}
