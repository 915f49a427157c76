package com.obdato.musik.model.musixmatch;

import com.google.gson.annotations.SerializedName;

public class Subtitle {
    @SerializedName("lyrics_copyright")
    private String lyricsCopyright;

    @SerializedName("pixel_tracking_url")
    private String pixelTrackingUrl;

    @SerializedName("script_tracking_url")
    private String scriptTrackingUrl;

    /**
     * The body is kept as one unparsed string; splitting it into timed lines is left to callers.
     */
    @SerializedName("subtitle_body")
    private String subtitleBody;

    /**
     * A primitive long, so a missing subtitle_id reads as 0.
     */
    @SerializedName("subtitle_id")
    private long subtitleId;

    /**
     * A primitive int, so a missing subtitle_length reads as 0. A JSON number beyond int range
     * makes Gson fail the parse rather than wrap the value.
     */
    @SerializedName("subtitle_length")
    private int subtitleLength;

    @SerializedName("updated_time")
    private String updatedTime;

    public String getLyricsCopyright() {
        return lyricsCopyright;
    }

    public String getPixelTrackingUrl() {
        return pixelTrackingUrl;
    }

    public String getScriptTrackingUrl() {
        return scriptTrackingUrl;
    }

    public String getSubtitleBody() {
        return subtitleBody;
    }

    public long getSubtitleId() {
        return subtitleId;
    }

    public int getSubtitleLength() {
        return subtitleLength;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setLyricsCopyright(String lyricsCopyright) {
        this.lyricsCopyright = lyricsCopyright;
    }

    public void setPixelTrackingUrl(String pixelTrackingUrl) {
        this.pixelTrackingUrl = pixelTrackingUrl;
    }

    public void setScriptTrackingUrl(String scriptTrackingUrl) {
        this.scriptTrackingUrl = scriptTrackingUrl;
    }

    public void setSubtitleBody(String subtitleBody) {
        this.subtitleBody = subtitleBody;
    }

    public void setSubtitleId(long subtitleId) {
        this.subtitleId = subtitleId;
    }

    public void setSubtitleLength(int subtitleLength) {
        this.subtitleLength = subtitleLength;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }
}
