/*
 * Holds one video entry with its uploader's details and the current viewer's like and dislike
 * flags, nearly all kept as strings, and lets it travel between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor handle the same twenty fields (nineteen
 * strings and the int result) in one fixed order, and CREATOR rebuilds objects through that
 * constructor. Only fields declared in this class go into the parcel. getUploaderUserName is the
 * one getter that transforms its value rather than returning the field as stored.
 */
package com.obdato.musik.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.AppUtil;

public class VideoPeople extends BaseModel implements Parcelable {
    private String videoId;
    private String videoView;
    private String uploaderId;
    private String uploaderFname;
    private String uploaderLname;
    private String uploaderUserName;
    private String uploaderProfilePic;
    private String videoEditorPriority;
    private String videoDuration;
    private String videoLikes;
    /**
     * Capitalised unlike its siblings; getVideoGifts and setVideoGifts map to it, and the setter
     * needs no this because its parameter differs in case.
     */
    private String VideoGifts;
    private String videoDislikes;
    private String videoTitle;
    private String videoDesc;
    private String videoApprovedTime;
    private String videoStreamUrl;
    private String videoThumbnail;
    /**
     * The only non-string field, so it defaults to 0 rather than null and must be read with
     * readInt at its own position in the parcel.
     */
    private int result;
    private String isUserLike;
    private String isUserDislike;

    /**
     * Leaves every string null and result 0 until the setters fill them in.
     */
    public VideoPeople() {
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors, which holds because only strings and an
        // int are written.
        return 0;
    }

    public String getIsUserDislike() {
        return isUserDislike;
    }

    public String getIsUserLike() {
        return isUserLike;
    }

    public int getResult() {
        return result;
    }

    public String getUploaderFname() {
        return uploaderFname;
    }

    public String getUploaderId() {
        return uploaderId;
    }

    public String getUploaderLname() {
        return uploaderLname;
    }

    public String getUploaderProfilePic() {
        return uploaderProfilePic;
    }

    /**
     * Unlike the other getters, this returns the stored value in title case (AppUtil.formatDisplayName)
     * rather than the field itself. The parcel carries the raw field, so a copy rebuilt from a parcel
     * is still formatted here.
     */
    public String getUploaderUserName() {
        return AppUtil.formatDisplayName(uploaderUserName);
    }

    public String getVideoApprovedTime() {
        return videoApprovedTime;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    public String getVideoDislikes() {
        return videoDislikes;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public String getVideoEditorPriority() {
        return videoEditorPriority;
    }

    public String getVideoGifts() {
        return VideoGifts;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoLikes() {
        return videoLikes;
    }

    public String getVideoStreamUrl() {
        return videoStreamUrl;
    }

    public String getVideoThumbnail() {
        return videoThumbnail;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoView() {
        return videoView;
    }

    public void setIsUserDislike(String isUserDislike) {
        this.isUserDislike = isUserDislike;
    }

    public void setIsUserLike(String isUserLike) {
        this.isUserLike = isUserLike;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setUploaderFname(String uploaderFname) {
        this.uploaderFname = uploaderFname;
    }

    public void setUploaderId(String uploaderId) {
        this.uploaderId = uploaderId;
    }

    public void setUploaderLname(String uploaderLname) {
        this.uploaderLname = uploaderLname;
    }

    public void setUploaderProfilePic(String uploaderProfilePic) {
        this.uploaderProfilePic = uploaderProfilePic;
    }

    public void setUploaderUserName(String uploaderUserName) {
        this.uploaderUserName = uploaderUserName;
    }

    public void setVideoApprovedTime(String videoApprovedTime) {
        this.videoApprovedTime = videoApprovedTime;
    }

    public void setVideoDesc(String videoDesc) {
        this.videoDesc = videoDesc;
    }

    public void setVideoDislikes(String videoDislikes) {
        this.videoDislikes = videoDislikes;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoEditorPriority(String videoEditorPriority) {
        this.videoEditorPriority = videoEditorPriority;
    }

    public void setVideoGifts(String videoGifts) {
        VideoGifts = videoGifts;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoLikes(String videoLikes) {
        this.videoLikes = videoLikes;
    }

    public void setVideoStreamUrl(String videoStreamUrl) {
        this.videoStreamUrl = videoStreamUrl;
    }

    public void setVideoThumbnail(String videoThumbnail) {
        this.videoThumbnail = videoThumbnail;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public void setVideoView(String videoView) {
        this.videoView = videoView;
    }

    /**
     * Android looks up this public static field by the exact name CREATOR when unparcelling, so
     * renaming or removing it breaks reading a VideoPeople back out of a Bundle or Intent.
     */
    public static final Creator<VideoPeople> CREATOR = new Creator<VideoPeople>() {
        @Override
        public VideoPeople createFromParcel(Parcel source) {
            return new VideoPeople(source);
        }

        @Override
        public VideoPeople[] newArray(int size) {
            return new VideoPeople[size];
        }
    };


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcels carry no field names, so this write order must match the read order in the
        // Parcel constructor exactly; adding or moving one field on only one side shifts every
        // later value, for example turning the title into the description.
        dest.writeString(this.videoId);
        dest.writeString(this.videoView);
        dest.writeString(this.uploaderId);
        dest.writeString(this.uploaderFname);
        dest.writeString(this.uploaderLname);
        dest.writeString(this.uploaderUserName);
        dest.writeString(this.uploaderProfilePic);
        dest.writeString(this.videoEditorPriority);
        dest.writeString(this.videoDuration);
        dest.writeString(this.videoLikes);
        dest.writeString(this.VideoGifts);
        dest.writeString(this.videoDislikes);
        dest.writeString(this.videoTitle);
        dest.writeString(this.videoDesc);
        dest.writeString(this.videoApprovedTime);
        dest.writeString(this.videoStreamUrl);
        dest.writeString(this.videoThumbnail);
        // Written as a four-byte int between strings; on the reading side it is the eighteenth
        // value and must be taken with readInt, or it and every later field come out garbled.
        dest.writeInt(this.result);
        dest.writeString(this.isUserLike);
        dest.writeString(this.isUserDislike);
    }

    /**
     * Reads the twenty values back in the same sequence writeToParcel wrote them; a null string
     * written by writeString comes back as null from readString, so absent fields survive the
     * round trip.
     */
    public VideoPeople(Parcel in) {
        this.videoId = in.readString();
        this.videoView = in.readString();
        this.uploaderId = in.readString();
        this.uploaderFname = in.readString();
        this.uploaderLname = in.readString();
        this.uploaderUserName = in.readString();
        this.uploaderProfilePic = in.readString();
        this.videoEditorPriority = in.readString();
        this.videoDuration = in.readString();
        this.videoLikes = in.readString();
        this.VideoGifts = in.readString();
        this.videoDislikes = in.readString();
        this.videoTitle = in.readString();
        this.videoDesc = in.readString();
        this.videoApprovedTime = in.readString();
        this.videoStreamUrl = in.readString();
        this.videoThumbnail = in.readString();
        this.result = in.readInt();
        this.isUserLike = in.readString();
        this.isUserDislike = in.readString();
    }
}
