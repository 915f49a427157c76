/*
 * Keeps handset and msisdn details for a user as plain fields, alongside whatever members are
 * inherited from BaseModel.
 */
package com.obdato.musik.model;

public class UserExtra extends BaseModel {
    private String handset;
    /**
     * handsetId is an int and reads 0 when never set; both registration dates are kept as raw
     * Strings with no parsing or format check, so callers must interpret them.
     */
    private int handsetId;
    private String handsetRegDate;
    private String msisdn;
    private String msisdnRegDate;

    public String getHandset() {
        return handset;
    }

    public int getHandsetId() {
        return handsetId;
    }

    public String getHandsetRegDate() {
        return handsetRegDate;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getMsisdnRegDate() {
        return msisdnRegDate;
    }

    public void setHandset(String handset) {
        this.handset = handset;
    }

    public void setHandsetId(int handsetId) {
        this.handsetId = handsetId;
    }

    public void setHandsetRegDate(String handsetRegDate) {
        this.handsetRegDate = handsetRegDate;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setMsisdnRegDate(String msisdnRegDate) {
        this.msisdnRegDate = msisdnRegDate;
    }
}
