/*
 * Holds one comment as it is read from and written to JSON through Gson: each public field is
 * marked @Expose and mapped by @SerializedName to its JSON key, with plain getters and setters
 * over the fields. Replies nest through the comments list of the same type, so one object can
 * carry a whole thread. Counts and all ids except the user id are kept as strings, exactly as
 * received.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obdato.musik.model.BaseModel;

import java.util.List;

public class CommentModel extends BaseModel {

    /**
     * Leaves every field at its default; Gson uses this constructor and then fills the fields when
     * deserializing.
     */
    public CommentModel(){

    }

    /**
     * Builds a comment that carries only the author's numeric id; all other fields stay null.
     */
    public CommentModel(int userId){
        this.userId=userId;
    }

    /**
     * JSON keys differ from the field names, as commentID does from commentId, so a field can be
     * renamed only while its annotation keeps the key.
     */
    @SerializedName("commentID")
    @Expose
    public String commentId;
    @SerializedName("userFname")
    @Expose
    public String firstName;
    @SerializedName("userLname")
    @Expose
    public String lastName;
    /**
     * This is a primitive int, so a comment whose JSON lacks userId reads as 0 rather than null.
     */
    @SerializedName("userId")
    @Expose
    public int userId;
    @SerializedName("userName")
    @Expose
    public String userName;
    @SerializedName("userProfilePic")
    @Expose
    public String profilePic;
    @SerializedName("commentContent")
    @Expose
    public String content;
    /**
     * Reply, like and dislike counts are strings, so any arithmetic on them needs parsing first.
     */
    @SerializedName("commentReplies")
    @Expose
    public String replies;
    @SerializedName("commentLikes")
    @Expose
    public String likes;
    @SerializedName("commentDislikes")
    @Expose
    public String dislikes;
    @SerializedName("commentPostTime")
    @Expose
    public String postTime;
    @SerializedName("commentParentID")
    @Expose
    public String parentId;
    @SerializedName("commentType")
    @Expose
    public String type;
    /**
     * Nested comments of the same type; this stays null, not empty, when the JSON has no comments
     * key.
     */
    @SerializedName("comments")
    @Expose
    public List<CommentModel> comments = null;
    @SerializedName("videoId")
    @Expose
    public String videoId;

    @SerializedName("giftName")
    @Expose
    public String giftName;

    @SerializedName("giftPicture")
    @Expose
    public String giftPicture;

    public void setGiftPicture(String giftPicture) {
        this.giftPicture = giftPicture;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public String getContent() {
        return content;
    }

    public String getDislikes() {
        return dislikes;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getLikes() {
        return likes;
    }

    public String getParentId() {
        return parentId;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Unlike the other getters, this one passes the name through TextUtil.normalize, while
     * setUserName and direct reads of the public field see the stored value unchanged.
     */
    public String getUserName() {

        return TextUtil.normalize(userName);
    }

    public String getVideoId() {
        return videoId;
    }

    public String getPostTime() {
        return postTime;
    }

    public String getReplies() {
        return replies;
    }

    public String getType() {
        return type;
    }

    public List<CommentModel> getComments() {
        return comments;
    }

    public String getGiftName(){
        return giftName;
    }

    public String getGiftPicture(){
        return giftPicture;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
    public String getProfilePic() {
        return profilePic;
    }


    public void setContent(String content) {
        this.content = content;
    }

    public void setDislikes(String dislikes) {
        this.dislikes = dislikes;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    public void setReplies(String replies) {
        this.replies = replies;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setComments(List<CommentModel> comments) {
        this.comments = comments;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }
}
