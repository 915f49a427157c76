/*
 * Holds a user id with two separate int balances, coin and poin. They default to 0, and each is
 * set on its own.
 */
package com.obdato.musik.model;

public class Coins extends BaseModel {

    private int coin;
    private int poin;
    private int userId;

    public int getCoin() {
        return coin;
    }

    public int getPoin() {
        return poin;
    }

    public int getUserId() {
        return userId;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setPoin(int poin) {
        this.poin = poin;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
