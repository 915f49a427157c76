/*
 * A chart entry for one song within a genre. It holds ids and names for the song, album, artist
 * and genre, the song's playtime, its current and previous rankings, and a set of text flags. It
 * is a plain holder, so each setter stores its value unchanged and each getter returns it, with no
 * validation or derived values.
 */
package com.obdato.musik.model;

public class ChartSongGenre extends BaseModel {

    /**
     * The ids are ints, so any id that was never set reads as 0. The matching names are nullable
     * strings.
     */
    private int albumId;
    private String albumName;
    private int artistId;
    private String artistName;
    private int genreId;
    private String genreName;
    /**
     * Each field ending in YN is a String rather than a boolean. The code never interprets it and
     * returns exactly the text that was stored.
     */
    private String modYN;
    /**
     * An int with no unit applied here; it stays 0 until set.
     */
    private int playtime;
    /**
     * Unlike ChartArtist, both rankings here are Strings. Callers comparing positions across the
     * two types have to convert between them.
     */
    private String previousRanking;
    private String ranking;
    private String rbtYN;
    private String rtYN;
    private String sellAlacarteYN;
    private String sellDrmYN;
    private String sellNonDrmYN;
    private String sellStreamYN;
    private String slfLyricYN;
    private int songId;
    private String songName;
    private String textLyricYN;
    private String vodYN;

    /**
     * The getters return fields directly, and none of them falls back to a default for a null
     * string.
     */
    public int getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public int getArtistId() {
        return artistId;
    }

    public String getArtistName() {
        return artistName;
    }

    public int getGenreId() {
        return genreId;
    }

    public String getGenreName() {
        return genreName;
    }

    public String getModYN() {
        return modYN;
    }

    public int getPlaytime() {
        return playtime;
    }

    public String getPreviousRanking() {
        return previousRanking;
    }

    public String getRanking() {
        return ranking;
    }

    public String getRbtYN() {
        return rbtYN;
    }

    public String getRtYN() {
        return rtYN;
    }

    public String getSellAlacarteYN() {
        return sellAlacarteYN;
    }

    public String getSellDrmYN() {
        return sellDrmYN;
    }

    public String getSellNonDrmYN() {
        return sellNonDrmYN;
    }

    public String getSellStreamYN() {
        return sellStreamYN;
    }

    public String getSlfLyricYN() {
        return slfLyricYN;
    }

    public int getSongId() {
        return songId;
    }

    public String getSongName() {
        return songName;
    }

    public String getTextLyricYN() {
        return textLyricYN;
    }

    public String getVodYN() {
        return vodYN;
    }

    /**
     * The setters assign without checks, so null, empty or negative values are stored as given.
     */
    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setArtistId(int artistId) {
        this.artistId = artistId;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setGenreId(int genreId) {
        this.genreId = genreId;
    }

    public void setGenreName(String genreName) {
        this.genreName = genreName;
    }

    public void setModYN(String modYN) {
        this.modYN = modYN;
    }

    public void setPlaytime(int playtime) {
        this.playtime = playtime;
    }

    public void setPreviousRanking(String previousRanking) {
        this.previousRanking = previousRanking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public void setRbtYN(String rbtYN) {
        this.rbtYN = rbtYN;
    }

    public void setRtYN(String rtYN) {
        this.rtYN = rtYN;
    }

    public void setSellAlacarteYN(String sellAlacarteYN) {
        this.sellAlacarteYN = sellAlacarteYN;
    }

    public void setSellDrmYN(String sellDrmYN) {
        this.sellDrmYN = sellDrmYN;
    }

    public void setSellNonDrmYN(String sellNonDrmYN) {
        this.sellNonDrmYN = sellNonDrmYN;
    }

    public void setSellStreamYN(String sellStreamYN) {
        this.sellStreamYN = sellStreamYN;
    }

    public void setSlfLyricYN(String slfLyricYN) {
        this.slfLyricYN = slfLyricYN;
    }

    public void setSongId(int songId) {
        this.songId = songId;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setTextLyricYN(String textLyricYN) {
        this.textLyricYN = textLyricYN;
    }

    public void setVodYN(String vodYN) {
        this.vodYN = vodYN;
    }
}
