/*
 * Holds one artist entry for a user: the artist's id, name and three image paths, plus ranking and
 * count numbers. Like FavouriteGenre and FavouriteSong, it does not extend BaseModel. Each field
 * passes straight through its getter and setter.
 */
package com.obdato.musik.model;

public class FavouriteMusician {

    private int serialId;
    private int userId;
    private int artistId;
    /**
     * artistGlobalRank is a String while userArtistRank is an int, so comparing the two ranks
     * needs a conversion first.
     */
    private String artistGlobalRank;
    private int userArtistRank;
    /**
     * totArtists is stored per entry and is not computed here, so each entry holds whatever value
     * was set on it.
     */
    private int totArtists;
    private int durMin;
    private String artistName;
    private String artistSImgPath;
    private String artistMImgPath;
    /**
     * Unlike FavArtist, the large image path here is named artistLImgPath, matching the S and M
     * fields.
     */
    private String artistLImgPath;

    public String getArtistGlobalRank() {
        return artistGlobalRank;
    }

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

    public int getDurMin() {
        return durMin;
    }

    public int getSerialId() {
        return serialId;
    }

    public int getTotArtists() {
        return totArtists;
    }

    public int getUserArtistRank() {
        return userArtistRank;
    }

    public int getUserId() {
        return userId;
    }

    public void setArtistGlobalRank(String artistGlobalRank) {
        this.artistGlobalRank = artistGlobalRank;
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

    public void setDurMin(int durMin) {
        this.durMin = durMin;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public void setTotArtists(int totArtists) {
        this.totArtists = totArtists;
    }

    public void setUserArtistRank(int userArtistRank) {
        this.userArtistRank = userArtistRank;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

}
