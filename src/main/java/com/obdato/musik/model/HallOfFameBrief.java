/*
 * Holds the shorter form of a hall of fame entry: the creator, playlist, title song, song count
 * and three dates, without introduce, playlistLImgPath or publishDate. Like HallOfFame it has only
 * the implicit no-argument constructor, so every field begins null or zero and is set through
 * setters.
 */
package com.obdato.musik.model;

public class HallOfFameBrief extends BaseModel {

    /**
     * creatorId and playlistId are ints here, as in HallOfFame, so code copying between the two
     * needs no conversion.
     */
    private int creatorId;
    private String creatorName;
    private int playlistId;
    private String playlistName;
    /**
     * startDate, endDate and regDate stay plain Strings, with no parsing or ordering check.
     */
    private String startDate;
    private String endDate;
    private String regDate;
    private String titleSongName;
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

    public int getPlaylistId() {
        return playlistId;
    }

    public String getPlaylistName() {
        return playlistName;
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

    public void setPlaylistId(int playlistId) {
        this.playlistId = playlistId;
    }

    public void setPlaylistName(String playlistName) {
        this.playlistName = playlistName;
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
