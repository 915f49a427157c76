/*
 * Holds four ints, serialId, totPlays, userId and userRank, each reading 0 until set, so an unset
 * record looks the same as one holding real zeros.
 */
package com.obdato.musik.model;

public class UserRecap {

    private int serialId;
    private int totPlays;
    private int userId;
    private int userRank;

    public int getSerialId() {
        return serialId;
    }

    public int getTotPlays() {
        return totPlays;
    }

    public int getUserId() {
        return userId;
    }

    public int getUserRank() {
        return userRank;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public void setTotPlays(int totPlays) {
        this.totPlays = totPlays;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserRank(int userRank) {
        this.userRank = userRank;
    }
}
