/*
 * Holds one gifting token transaction entry: amounts and balances as floats, identifiers and texts
 * as Strings, the user as a long and the item as an int. It is a plain container, built once
 * through the constructor and changed only through setters. It makes no checks and derives no
 * values, so any link between prevBalance, newBalance, amount and transValue is left to whoever
 * fills it.
 */
package com.obdato.musik.model;

public class GiftingTokenHistory extends BaseModel {

    private float amount;
    private String channel;
    private int itemId;
    private String itemName;
    private float newBalance;
    private float prevBalance;
    /**
     * regDate is kept as the raw String it was given; nothing here parses or checks it.
     */
    private String regDate;
    private String status;
    private String transId;
    private String transText;
    private String transType;
    private float transValue;
    /**
     * userId is a long while itemId is an int, so the two ids carry different ranges.
     */
    private long userId;

    /**
     * Parameter order differs from field declaration order, starting with userId and ending with
     * itemId. amount, transValue, prevBalance and newBalance are all floats and most of the rest
     * are Strings, so a caller that swaps two of them still compiles and stores the values in the
     * wrong fields.
     */
    public GiftingTokenHistory(long userId, float amount, String transType, float transValue, String transId, String channel, String transText, float prevBalance, float newBalance, String status, String regDate, String itemName, int itemId) {
        this.userId = userId;
        this.amount = amount;
        this.transType = transType;
        this.transValue = transValue;
        this.transId = transId;
        this.channel = channel;
        this.transText = transText;
        this.prevBalance = prevBalance;
        this.newBalance = newBalance;
        this.status = status;
        this.regDate = regDate;
        this.itemName = itemName;
        this.itemId = itemId;
    }

    public float getAmount() {
        return amount;
    }

    public String getChannel() {
        return channel;
    }

    public int getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public float getNewBalance() {
        return newBalance;
    }

    public float getPrevBalance() {
        return prevBalance;
    }

    public String getRegDate() {
        return regDate;
    }

    public String getStatus() {
        return status;
    }

    public String getTransId() {
        return transId;
    }

    public String getTransText() {
        return transText;
    }

    public String getTransType() {
        return transType;
    }

    public float getTransValue() {
        return transValue;
    }

    public long getUserId() {
        return userId;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setNewBalance(float newBalance) {
        this.newBalance = newBalance;
    }

    public void setPrevBalance(float prevBalance) {
        this.prevBalance = prevBalance;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public void setTransText(String transText) {
        this.transText = transText;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public void setTransValue(float transValue) {
        this.transValue = transValue;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
