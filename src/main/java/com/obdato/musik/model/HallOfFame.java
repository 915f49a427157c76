/*
 * Holds one hall of fame entry for a playlist: its creator, name, id, image path, title song and
 * song count, an introduction text, and four dates kept as Strings. It has no constructor of its
 * own, so objects start with null Strings and zero ints and are filled only through the setters.
 * HallOfFameBrief carries nine of these twelve fields under the same names but shares no type with
 * this class, so a field change here does not reach it.
 */
package com.obdato.musik.model;

public class HallOfFame extends BaseModel {

    private int creatorId;
    private String creatorName;
    /**
     * Dates are stored exactly as given; nothing here parses them or checks that startDate comes
     * before endDate.
     */
    private String endDate;
    private String introduce;
    private String playlistLImgPath;
    private String publishDate;
    private String regDate;
    private String startDate;
    private String titleSongName;
    private int playlistId;
    private String playlistName;
    /**
     * totalSongCnt is set on its own and is not derived from any song list in this class.
     */
    private int totalSongCnt;

    public int getCreatorId() {
        return creatorId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getPlaylistLImgPath() {
        return playlistLImgPath;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getRegDate() {
        return regDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getTitleSongName() {
        return titleSongName;
    }

    public int getPlaylistId() {
        return playlistId;
    }

    public String getPlaylistName() {
        return playlistName;
    }

    public int getTotalSongCnt() {
        return totalSongCnt;
    }

    public void setCreatorId(int creatorId) {
        this.creatorId = creatorId;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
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

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setTitleSongName(String titleSongName) {
        this.titleSongName = titleSongName;
    }

    public void setTotalSongCnt(int totalSongCnt) {
        this.totalSongCnt = totalSongCnt;
    }
}
