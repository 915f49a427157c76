/*
 * Holds a song's lyric record as a plain bean on BaseModel: song, album and artist names, a status
 * code, the text lyric itself, a path to the slf lyric file and a YN string for each lyric kind.
 * Each field has one getter and one setter and no logic.
 */
package com.obdato.musik.model;

public class SongLyric extends BaseModel {
    private String albumName;
    private String artistName;
    private String lcStatusCd;
    private String slfLyricFilePath;
    private String slfLyricYN;
    /**
     * Kept as a String here, while SongBrief and SongQueue read songId from a Parcel as an int, so
     * callers comparing the two must convert.
     */
    private String songId;
    private String songName;
    /**
     * The text lyric is held inline, whereas the slf lyric is reached only through
     * slfLyricFilePath.
     */
    private String textLyric;
    private String textLyricYN;

    public String getAlbumName() {
        return albumName;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getLcStatusCd() {
        return lcStatusCd;
    }

    public String getSlfLyricFilePath() {
        return slfLyricFilePath;
    }

    public String getSlfLyricYN() {
        return slfLyricYN;
    }

    public String getSongId() {
        return songId;
    }

    public String getSongName() {
        return songName;
    }

    public String getTextLyric() {
        return textLyric;
    }

    public String getTextLyricYN() {
        return textLyricYN;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setLcStatusCd(String lcStatusCd) {
        this.lcStatusCd = lcStatusCd;
    }

    public void setSlfLyricFilePath(String slfLyricFilePath) {
        this.slfLyricFilePath = slfLyricFilePath;
    }

    public void setSlfLyricYN(String slfLyricYN) {
        this.slfLyricYN = slfLyricYN;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setTextLyric(String textLyric) {
        this.textLyric = textLyric;
    }

    public void setTextLyricYN(String textLyricYN) {
        this.textLyricYN = textLyricYN;
    }
}
