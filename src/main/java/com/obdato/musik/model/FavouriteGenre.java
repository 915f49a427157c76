/*
 * Holds one genre entry for a user, with a rank, a duration and the genre's name, and does not
 * extend BaseModel. Each field passes through its getter and setter unchanged.
 */
package com.obdato.musik.model;

public class FavouriteGenre {

    private int serialId;
    private int userId;
    private int genreId;
    /**
     * durMin and genreRank are plain ints with no range check, so negative values, or duplicate
     * ranks across entries, are stored as given.
     */
    private int durMin;
    private int genreRank;
    private String genreName;

    public int getDurMin() {
        return durMin;
    }

    public int getGenreId() {
        return genreId;
    }

    public String getGenreName() {
        return genreName;
    }

    public int getGenreRank() {
        return genreRank;
    }

    public int getSerialId() {
        return serialId;
    }

    public int getUserId() {
        return userId;
    }

    public void setDurMin(int durMin) {
        this.durMin = durMin;
    }

    public void setGenreId(int genreId) {
        this.genreId = genreId;
    }

    public void setGenreName(String genreName) {
        this.genreName = genreName;
    }

    public void setGenreRank(int genreRank) {
        this.genreRank = genreRank;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

}
