/*
 * Gson-mapped request body holding a mode, a video id and the current user id, with serialized
 * names equal to the field names. An absent currentUserId stays 0, and an absent mode or videoId
 * stays null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class VideoSessionRequest {
    @SerializedName("mode")
    public String mode;

    @SerializedName("videoId")
    public String videoId;

    @SerializedName("currentUserId")
    public int currentUserId;

    public int getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(int currentUserId) {
        this.currentUserId = currentUserId;
    }

    public String getMode() {
        return mode;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
