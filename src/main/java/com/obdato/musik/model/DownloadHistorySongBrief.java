/*
 * Holds a reduced download history record made of thirteen of DownloadHistorySong's fields, with
 * the same names and types. Each field is exposed through a getter and setter that pass the value
 * straight through. It leaves out fields such as msisdn, email, handsetId and the payment ids, so
 * code moving data between the two types copies the shared fields by name. Unset ints read as 0
 * and unset Strings as null.
 */
package com.obdato.musik.model;

public class DownloadHistorySongBrief extends BaseModel {

    private String billingStatusCode;
    private String purchaseType;
    private String drmType;
    /**
     * regDate is unparsed text here too, stored and returned as given.
     */
    private String regDate;
    private String downStatusCd;
    private String chargeYN;
    /**
     * downId, userId, songId and artistId default to 0, so a 0 from a getter can mean either an
     * unset field or a stored 0.
     */
    private int downId;
    private int userId;
    private int songId;
    private String songName;
    private int downCnt;
    private int artistId;
    private String artistName;

    public int getArtistId() {
        return artistId;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getBillingStatusCode() {
        return billingStatusCode;
    }

    public String getChargeYN() {
        return chargeYN;
    }

    public int getDownCnt() {
        return downCnt;
    }

    public int getDownId() {
        return downId;
    }

    public String getDownStatusCd() {
        return downStatusCd;
    }

    public String getDrmType() {
        return drmType;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public String getRegDate() {
        return regDate;
    }

    public int getSongId() {
        return songId;
    }

    public String getSongName() {
        return songName;
    }

    public int getUserId() {
        return userId;
    }

    public void setArtistId(int artistId) {
        this.artistId = artistId;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setBillingStatusCode(String billingStatusCode) {
        this.billingStatusCode = billingStatusCode;
    }

    public void setChargeYN(String chargeYN) {
        this.chargeYN = chargeYN;
    }

    /**
     * Stores any int with no lower bound.
     */
    public void setDownCnt(int downCnt) {
        this.downCnt = downCnt;
    }

    public void setDownId(int downId) {
        this.downId = downId;
    }

    public void setDownStatusCd(String downStatusCd) {
        this.downStatusCd = downStatusCd;
    }

    public void setDrmType(String drmType) {
        this.drmType = drmType;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public void setSongId(int songId) {
        this.songId = songId;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
