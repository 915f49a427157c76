/*
 * Carries a lighter playlist record for list-style use, parcelled the same way as Playlist: the
 * Parcel constructor and writeToParcel handle seventeen fields in one shared order, and CREATOR
 * rebuilds instances from that constructor. Compared with Playlist it adds tagName. It has no
 * status, regDate, accessCnt or totalPlayCnt, and it stores totalSongCnt as a String. Its field
 * order also differs from Playlist's, so a parcel written by one class cannot be read back as the
 * other.
 */
package com.obdato.musik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PlaylistBrief extends BaseModel implements Parcelable {
    /**
     * Looked up by name when a PlaylistBrief is unparcelled; newArray returns an array of nulls
     * for the platform to fill.
     */
    public static final Creator<PlaylistBrief> CREATOR = new Creator<PlaylistBrief>() {
        public PlaylistBrief createFromParcel(Parcel in) {
            return new PlaylistBrief(in);
        }

        public PlaylistBrief[] newArray(int size) {
            return new PlaylistBrief[size];
        }
    };
    private String creatorNickname;
    private int creatorId;
    private String introduce;
    private String nickName;
    private String openDate;
    private int playlistId;
    private String playlistLImgPath;
    private String playlistName;
    private String playlistSImgPath;
    private int recommendCnt;
    private int scrapCnt;
    private String scrapPlaylistYN;
    private String sharedPlaylistYN;
    private String tagName;
    private String titleSongName;
    /**
     * Stored as a String here although Playlist holds the same count as an int, so any code that
     * needs a number must convert it.
     */
    private String totalSongCnt;
    private int userId;

    /**
     * All ints start at 0 and all strings at null until the setters run.
     */
    public PlaylistBrief() {
    }

    /**
     * Read order mirrors writeToParcel exactly, since a Parcel keeps no field names. Reordering
     * either side, or changing one field's type, misaligns every value read after that point.
     */
    public PlaylistBrief(Parcel in) {
        playlistId = in.readInt();
        userId = in.readInt();
        creatorId = in.readInt();
        playlistName = in.readString();
        sharedPlaylistYN = in.readString();
        scrapPlaylistYN = in.readString();
        playlistLImgPath = in.readString();
        playlistSImgPath = in.readString();
        titleSongName = in.readString();
        // Read with readString to match the writeString of totalSongCnt. Changing the field to int
        // means changing both sides together.
        totalSongCnt = in.readString();
        recommendCnt = in.readInt();
        scrapCnt = in.readInt();
        creatorNickname = in.readString();
        openDate = in.readString();
        tagName = in.readString();
        introduce = in.readString();
        nickName = in.readString();
    }

    /**
     * 0 means the parcelled content holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public int getCreatorId() {
        return this.creatorId;
    }

    public String getCreatorNickname() {
        return this.creatorNickname;
    }

    public String getIntroduce() {
        return this.introduce;
    }

    public String getNickName() {
        return this.nickName;
    }

    public String getOpenDate() {
        return this.openDate;
    }

    public int getPlaylistId() {
        return this.playlistId;
    }

    public String getPlaylistLImgPath() {
        return this.playlistLImgPath;
    }

    public String getPlaylistName() {
        return this.playlistName;
    }

    public String getPlaylistSImgPath() {
        return this.playlistSImgPath;
    }

    public int getRecommendCnt() {
        return this.recommendCnt;
    }

    public int getScrapCnt() {
        return this.scrapCnt;
    }

    public String getScrapPlaylistYN() {
        return this.scrapPlaylistYN;
    }

    public String getSharedPlaylistYN() {
        return this.sharedPlaylistYN;
    }

    public String getTagName() {
        return this.tagName;
    }

    public String getTitleSongName() {
        return this.titleSongName;
    }

    public String getTotalSongCnt() {
        return this.totalSongCnt;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setCreatorId(int creatorId) {
        this.creatorId = creatorId;
    }

    public void setCreatorNickname(String creatorNickname) {
        this.creatorNickname = creatorNickname;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOpenDate(String openDate) {
        this.openDate = openDate;
    }

    public void setPlaylistId(int playlistId) {
        this.playlistId = playlistId;
    }

    public void setPlaylistLImgPath(String playlistLImgPath) {
        this.playlistLImgPath = playlistLImgPath;
    }

    public void setPlaylistName(String playlistName) {
        this.playlistName = playlistName;
    }

    public void setPlaylistSImgPath(String playlistSImgPath) {
        this.playlistSImgPath = playlistSImgPath;
    }

    public void setRecommendCnt(int recommendCnt) {
        this.recommendCnt = recommendCnt;
    }

    public void setScrapCnt(int scrapCnt) {
        this.scrapCnt = scrapCnt;
    }

    public void setScrapPlaylistYN(String scrapPlaylistYN) {
        this.scrapPlaylistYN = scrapPlaylistYN;
    }

    public void setSharedPlaylistYN(String sharedPlaylistYN) {
        this.sharedPlaylistYN = sharedPlaylistYN;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setTitleSongName(String titleSongName) {
        this.titleSongName = titleSongName;
    }

    public void setTotalSongCnt(String totalSongCnt) {
        this.totalSongCnt = totalSongCnt;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Three ints, nine strings, two ints and then five strings. A new field has to go at the same
     * position in the Parcel constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.playlistId);
        dest.writeInt(this.userId);
        dest.writeInt(this.creatorId);
        dest.writeString(this.playlistName);
        dest.writeString(this.sharedPlaylistYN);
        dest.writeString(this.scrapPlaylistYN);
        dest.writeString(this.playlistLImgPath);
        dest.writeString(this.playlistSImgPath);
        dest.writeString(this.titleSongName);
        dest.writeString(this.totalSongCnt);
        dest.writeInt(this.recommendCnt);
        dest.writeInt(this.scrapCnt);
        // Here creatorNickname comes after the counters, whereas Playlist writes it straight after
        // creatorId. This is one reason the two layouts are not interchangeable.
        dest.writeString(this.creatorNickname);
        dest.writeString(this.openDate);
        dest.writeString(this.tagName);
        dest.writeString(this.introduce);
        dest.writeString(this.nickName);
    }
}
