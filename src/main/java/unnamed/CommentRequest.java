/*
 * Gson request body for a comment, holding content, user id, video id, mode and parent comment id,
 * each under a JSON key equal to its field name. Every field carries @Expose, so all of them are
 * kept even by a Gson instance set to exclude fields without it. The public fields are mirrored by
 * plain getters and setters.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommentRequest {

    @SerializedName("commentContent")
    @Expose
    public String commentContent;

    @SerializedName("userId")
    @Expose
    public Integer userId;

    @SerializedName("videoId")
    @Expose
    public String videoId;

    @SerializedName("mode")
    @Expose
    public String mode;

    @SerializedName("parentCommentId")
    @Expose
    public String parentCommentId;

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getParentCommentId() {
        return parentCommentId;
    }

    public void setParentCommentId(String parentCommentId) {
        this.parentCommentId = parentCommentId;
    }
}
