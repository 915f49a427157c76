/*
 * Favourite flag linking one user to one radio. The constructor sets all three values at once, and
 * the setters can change them afterwards.
 */
package com.obdato.musik.model;

public class RadioFavorite {
    private int userId;
    private int radioId;
    /**
     * True marks the radio as a favourite for userId, and false clears that mark.
     */
    private boolean favourite;

    public RadioFavorite(int userId, int radioId, boolean favourite) {
        this.userId = userId;
        this.radioId = radioId;
        this.favourite = favourite;
    }

    public int getRadioId() {
        return radioId;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public void setRadioId(int radioId) {
        this.radioId = radioId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
