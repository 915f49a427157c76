/*
 * Holds one song entry for a user: the song id and name, a rank, a total, a play count and three
 * album image paths. Each field is read and written through a plain getter and setter. It does not
 * extend BaseModel.
 */
package com.obdato.musik.model;

public class FavouriteSong {

    private int serialId;
    private int userId;
    private int songId;
    private String songName;
    /**
     * userSongRank and totSongs are set separately, and no relation between them is enforced here.
     */
    private int userSongRank;
    private int totSongs;
    /**
     * plays is an int, so a count above Integer.MAX_VALUE cannot be represented.
     */
    private int plays;
    /**
     * The three album image paths are independent Strings, so setting one leaves the others null.
     */
    private String albumSImgPath;
    private String albumMImgPath;
    private String albumLImgPath;

    public String getAlbumLImgPath() {
        return albumLImgPath;
    }

    public String getAlbumMImgPath() {
        return albumMImgPath;
    }

    public String getAlbumSImgPath() {
        return albumSImgPath;
    }

    public int getPlays() {
        return plays;
    }

    public int getSerialId() {
        return serialId;
    }

    public int getSongId() {
        return songId;
    }

    public String getSongName() {
        return songName;
    }

    public int getTotSongs() {
        return totSongs;
    }

    public int getUserId() {
        return userId;
    }

    public int getUserSongRank() {
        return userSongRank;
    }

    public void setAlbumLImgPath(String albumLImgPath) {
        this.albumLImgPath = albumLImgPath;
    }

    public void setAlbumMImgPath(String albumMImgPath) {
        this.albumMImgPath = albumMImgPath;
    }

    public void setAlbumSImgPath(String albumSImgPath) {
        this.albumSImgPath = albumSImgPath;
    }

    public void setPlays(int plays) {
        this.plays = plays;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public void setSongId(int songId) {
        this.songId = songId;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setTotSongs(int totSongs) {
        this.totSongs = totSongs;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserSongRank(int userSongRank) {
        this.userSongRank = userSongRank;
    }

}
