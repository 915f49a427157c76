/*
 * Gson data object for a video gift request holding mode, video ID, user ID, gift ID and a note,
 * with plain getters and setters. All five fields carry @Expose, so a Gson set to exclude
 * unexposed fields still handles each.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoGiftRequest {

    @SerializedName("mode")
    @Expose
    public String mode;
    @SerializedName("videoId")
    @Expose
    public String videoId;
    /**
     * Boxed Integer, so an unset user or gift ID stays null rather than 0.
     */
    @SerializedName("userId")
    @Expose
    public Integer userId;
    @SerializedName("giftId")
    @Expose
    public Integer giftId;
    /**
     * Serialized under the JSON key "n", not "note", so payloads must use that short name.
     */
    @SerializedName("n")
    @Expose
    public String note;

    public VideoGiftRequest() {}

    public Integer getGiftId() {
        return giftId;
    }

    public String getMode() {
        return mode;
    }

    public String getNote() {
        return note;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setGiftId(Integer giftId) {
        this.giftId = giftId;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
