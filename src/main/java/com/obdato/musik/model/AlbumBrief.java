/*
 * Holds one album's summary data as plain fields with matching getters and setters, and adds a
 * single derived check, isPodcast, that decides from the type code or, failing that, from the
 * genre id. No getter or setter validates or converts its value: the int ids read 0 and every
 * other field reads null until it is set.
 */
package com.obdato.musik.model;

import android.text.TextUtils;

public class AlbumBrief extends BaseModel {
    private String adultYN;
    /**
     * An int, so an album never given an id reads as 0; AlbumProperties keeps its albumId as a
     * String, so matching the two needs a conversion first.
     */
    private int albumId;
    /**
     * The three image path fields are independent of each other, and none falls back to another
     * when it is null or empty.
     */
    private String albumLImgPath;
    private String albumMImgPath;
    private String albumName;
    private String albumSImgPath;
    private String albumType;
    /**
     * Takes precedence in isPodcast: once this is non-null, genreId is not looked at at all.
     */
    private String albumTypeCd;
    private String domesticYN;
    private String genre;
    /**
     * Consulted by isPodcast only when albumTypeCd is null.
     */
    private String genreId;
    private String issueDate;
    private int mainArtistId;
    private String mainArtistName;
    private String mainSongId;
    private String mainSongName;
    /**
     * Declared as Object, so its runtime type is whatever the setter was given; check the type
     * before casting a value read from it.
     */
    private Object seriesNo;
    private String tagName;

    public String getAdultYN() {
        return this.adultYN;
    }

    public int getAlbumId() {
        return this.albumId;
    }

    public String getAlbumLImgPath() {
        return this.albumLImgPath;
    }

    public String getAlbumMImgPath() {
        return this.albumMImgPath;
    }

    public String getAlbumName() {
        return this.albumName;
    }

    public String getAlbumSImgPath() {
        return this.albumSImgPath;
    }

    public String getAlbumType() {
        return this.albumType;
    }

    public String getAlbumTypeCd() {
        return this.albumTypeCd;
    }

    public String getDomesticYN() {
        return this.domesticYN;
    }

    public String getGenre() {
        return this.genre;
    }

    public String getGenreId() {
        return this.genreId;
    }

    public String getIssueDate() {
        return this.issueDate;
    }

    public int getMainArtistId() {
        return this.mainArtistId;
    }

    public String getMainArtistName() {
        return this.mainArtistName;
    }

    public String getMainSongId() {
        return this.mainSongId;
    }

    public String getMainSongName() {
        return this.mainSongName;
    }

    public Object getSeriesNo() {
        return this.seriesNo;
    }

    public String getTagName() {
        return this.tagName;
    }

    /**
     * @return true if the album type code marks a podcast, or, without a type code,
     *     if the genre id starts with the podcast genre prefix
     */
    public boolean isPodcast() {
        // The code is compared with equals, so case and padding must match exactly; albumTypeCd
        // "AT0020" gives true, while any other non-null code gives false even when genreId would
        // have matched.
        if (albumTypeCd != null)
            return albumTypeCd.equals("AT0020");
        else
            return !TextUtils.isEmpty(genreId) && genreId.length() > 2 && genreId.substring(0, 2).equals("11");
    }

    public void setAdultYN(String adultYN) {
        this.adultYN = adultYN;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setAlbumLImgPath(String albumLImgPath) {
        this.albumLImgPath = albumLImgPath;
    }

    public void setAlbumMImgPath(String albumMImgPath) {
        this.albumMImgPath = albumMImgPath;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setAlbumSImgPath(String albumSImgPath) {
        this.albumSImgPath = albumSImgPath;
    }

    public void setAlbumType(String albumType) {
        this.albumType = albumType;
    }

    public void setAlbumTypeCd(String albumTypeCd) {
        this.albumTypeCd = albumTypeCd;
    }

    public void setDomesticYN(String domesticYN) {
        this.domesticYN = domesticYN;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setGenreId(String genreId) {
        this.genreId = genreId;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public void setMainArtistId(int mainArtistId) {
        this.mainArtistId = mainArtistId;
    }

    public void setMainArtistName(String mainArtistName) {
        this.mainArtistName = mainArtistName;
    }

    public void setMainSongId(String mainSongId) {
        this.mainSongId = mainSongId;
    }

    public void setMainSongName(String mainSongName) {
        this.mainSongName = mainSongName;
    }

    public void setSeriesNo(Object seriesNo) {
        this.seriesNo = seriesNo;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

}
