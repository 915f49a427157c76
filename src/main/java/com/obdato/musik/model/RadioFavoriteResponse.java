/*
 * Holds a user id, a radio id and a favourite count as an int, where RadioFavorite holds a flag
 * instead. Only the default constructor exists, so values come in through the setters.
 */
package com.obdato.musik.model;

public class RadioFavoriteResponse {
    private int userId;
    private int radioId;
    private int favCount;

    public int getFavCount() {
        return favCount;
    }

    public int getRadioId() {
        return radioId;
    }

    public int getUserId() {
        return userId;
    }

    public void setFavCount(int favCount) {
        this.favCount = favCount;
    }

    public void setRadioId(int radioId) {
        this.radioId = radioId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
