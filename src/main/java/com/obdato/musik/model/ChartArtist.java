/*
 * A chart entry for one artist that pairs the artist's identity and display data with the current
 * and previous chart positions. It is a plain holder: each setter stores its value as given and
 * each getter returns it, with no checks or derived fields.
 */
package com.obdato.musik.model;

public class ChartArtist extends BaseModel {

    private int artistId;
    /**
     * The three image paths are independent strings, and none is built from another or from the
     * artist id.
     */
    private String artistLImgPath;
    private String artistMImgPath;
    private String artistName;
    private String artistSImgPath;
    /**
     * Kept as a String rather than a boolean, so whatever text the caller passes is stored
     * unchanged.
     */
    private String availableYN;
    /**
     * Both rankings are ints, so an unset ranking reads as 0.
     */
    private int previousRanking;
    private int ranking;

    public int getArtistId() {
        return artistId;
    }

    public String getArtistLImgPath() {
        return artistLImgPath;
    }

    public String getArtistMImgPath() {
        return artistMImgPath;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getArtistSImgPath() {
        return artistSImgPath;
    }

    public String getAvailableYN() {
        return availableYN;
    }

    public int getPreviousRanking() {
        return previousRanking;
    }

    public int getRanking() {
        return ranking;
    }

    public void setArtistId(int artistId) {
        this.artistId = artistId;
    }

    public void setArtistLImgPath(String artistLImgPath) {
        this.artistLImgPath = artistLImgPath;
    }

    public void setArtistMImgPath(String artistMImgPath) {
        this.artistMImgPath = artistMImgPath;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setArtistSImgPath(String artistSImgPath) {
        this.artistSImgPath = artistSImgPath;
    }

    public void setAvailableYN(String availableYN) {
        this.availableYN = availableYN;
    }

    public void setPreviousRanking(int previousRanking) {
        this.previousRanking = previousRanking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }
}
