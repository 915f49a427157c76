/*
 * Holds a user's gifting token balance row: a float balance, its update date as a String, and two
 * long ids.
 */
package com.obdato.musik.model;

public class GiftingTokenUser {
    private float balance;
    private long id;
    private String updDate;
    private long userId;

    /**
     * id and userId are both longs, so passing them in the wrong order still compiles.
     */
    public GiftingTokenUser(long id, float balance, String updDate, long userId) {
        this.id = id;
        this.balance = balance;
        this.updDate = updDate;
        this.userId = userId;
    }

    public float getBalance() {
        return balance;
    }

    public long getId() {
        return id;
    }

    public String getUpdDate() {
        return updDate;
    }

    public long getUserId() {
        return userId;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setUpdDate(String updDate) {
        this.updDate = updDate;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
