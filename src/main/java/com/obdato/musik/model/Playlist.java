/*
 * Holds one playlist's full details (ids, names, image paths, counters, flag strings and date
 * strings) so it can be passed between Android components as a Parcelable. The Parcel constructor
 * and writeToParcel are a matched pair: each reads or writes the same twenty fields in the same
 * order, and CREATOR uses that constructor to rebuild instances. Apart from plain getters and
 * setters, the only computed value is isCreatorLm, a case-insensitive check of creatorNickname
 * against one fixed nickname.
 */
package com.obdato.musik.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class Playlist extends BaseModel implements Parcelable {
    /**
     * Android finds this static field by its name CREATOR when it unparcels a Playlist. newArray
     * only allocates an array of nulls, which the platform fills by calling createFromParcel for
     * each element.
     */
    public static final Creator<Playlist> CREATOR = new Creator<Playlist>() {
        public Playlist createFromParcel(Parcel in) {
            return new Playlist(in);
        }

        public Playlist[] newArray(int size) {
            return new Playlist[size];
        }
    };
    private int accessCnt;
    private int creatorId;
    private String creatorNickname;
    private String introduce;
    private String nickName;
    private String openDate;
    private int playlistId;
    private String playlistLImgPath;
    private String playlistName;
    private String playlistSImgPath;
    private int recommendCnt;
    private String regDate;
    private int scrapCnt;
    /**
     * These two flag fields and status are kept as the raw strings received; nothing in this class
     * interprets them.
     */
    private String scrapPlaylistYN;
    private String sharedPlaylistYN;
    private String status;
    private String titleSongName;
    private int totalPlayCnt;
    private int totalSongCnt;
    private int userId;

    /**
     * Leaves every int field at 0 and every String field null until the setters are called.
     */
    public Playlist() {
    }

    /**
     * Must read in exactly the order writeToParcel writes, because a Parcel stores values without
     * names. Swapping two reads of the same type silently swaps their values, for example
     * totalPlayCnt and playlistId, which are the first two ints. A type mismatch shifts every
     * later read.
     */
    public Playlist(Parcel in) {
        totalPlayCnt = in.readInt();
        playlistId = in.readInt();
        userId = in.readInt();
        creatorId = in.readInt();
        creatorNickname = in.readString();
        playlistName = in.readString();
        sharedPlaylistYN = in.readString();
        scrapPlaylistYN = in.readString();
        playlistLImgPath = in.readString();
        playlistSImgPath = in.readString();
        introduce = in.readString();
        titleSongName = in.readString();
        totalSongCnt = in.readInt();
        accessCnt = in.readInt();
        recommendCnt = in.readInt();
        scrapCnt = in.readInt();
        status = in.readString();
        openDate = in.readString();
        regDate = in.readString();
        nickName = in.readString();
    }

    /**
     * Returning 0 declares that the flattened data holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public int getAccessCnt() {
        return this.accessCnt;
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

    public String getRegDate() {
        return this.regDate;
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

    public String getStatus() {
        return this.status;
    }

    public String getTitleSongName() {
        return this.titleSongName;
    }

    public int getTotalPlayCnt() {
        return this.totalPlayCnt;
    }

    public int getTotalSongCnt() {
        return this.totalSongCnt;
    }

    public int getUserId() {
        return this.userId;
    }

    /**
     * TextUtils.isEmpty runs first, so a null or empty nickname gives false rather than an
     * exception. The comparison is a whole-string match that ignores case: a lowercase form of the
     * literal gives true, but the literal followed by any extra text gives false.
     */
    public boolean isCreatorLm() {
        return !TextUtils.isEmpty(this.creatorNickname) && this.creatorNickname.equalsIgnoreCase("LangitMusik");
    }

    public void setAccessCnt(int accessCnt) {
        this.accessCnt = accessCnt;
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

    public void setRegDate(String regDate) {
        this.regDate = regDate;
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

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitleSongName(String titleSongName) {
        this.titleSongName = titleSongName;
    }

    public void setTotalPlayCnt(int totalPlayCnt) {
        this.totalPlayCnt = totalPlayCnt;
    }

    public void setTotalSongCnt(int totalSongCnt) {
        this.totalSongCnt = totalSongCnt;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Writes four ints, then eight strings, four ints and four strings, in the order the Parcel
     * constructor reads them. A new field must be added at the same position in both methods. The
     * flags argument is ignored.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.totalPlayCnt);
        dest.writeInt(this.playlistId);
        dest.writeInt(this.userId);
        dest.writeInt(this.creatorId);
        dest.writeString(this.creatorNickname);
        dest.writeString(this.playlistName);
        dest.writeString(this.sharedPlaylistYN);
        dest.writeString(this.scrapPlaylistYN);
        dest.writeString(this.playlistLImgPath);
        dest.writeString(this.playlistSImgPath);
        dest.writeString(this.introduce);
        dest.writeString(this.titleSongName);
        dest.writeInt(this.totalSongCnt);
        dest.writeInt(this.accessCnt);
        dest.writeInt(this.recommendCnt);
        dest.writeInt(this.scrapCnt);
        dest.writeString(this.status);
        dest.writeString(this.openDate);
        dest.writeString(this.regDate);
        dest.writeString(this.nickName);
    }
}
