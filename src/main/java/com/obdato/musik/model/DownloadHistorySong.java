/*
 * Holds one song download history record as a mutable bean. Each private field has a getter and
 * setter that return or assign it directly, with no validation, conversion or derived values. Int
 * fields read as 0 and String fields as null until their setters are called, so a caller cannot
 * tell an unset id from an id of 0. The class extends BaseModel and declares no constructor, so
 * instances start from the implicit no-argument one. DownloadHistorySongBrief carries a subset of
 * these fields under the same names and types.
 */
package com.obdato.musik.model;

public class DownloadHistorySong extends BaseModel {

    /**
     * Apart from sdMoTxId, the fields down to channelCd are plain Strings. Any value, including
     * null or empty, is stored as given, and reading meaning into it is left to callers.
     */
    private String billingStatusCode;
    private String purchaseType;
    private String drmType;
    /**
     * sdMoTxId is an int, so a source value beyond the 32-bit signed range has to be dealt with
     * before it reaches the setter.
     */
    private int sdMoTxId;
    private String downStatusCd;
    private String chargeYN;
    private String downType;
    private String channelCd;
    /**
     * msisdn and email are stored exactly as passed, with no format checking.
     */
    private String msisdn;
    private String email;
    private int bitRateCd;
    private int artistId;
    private int paymentWayId;
    /**
     * regDate is a String, not a date type, so any parsing or ordering by time happens outside
     * this class.
     */
    private String regDate;
    private int downId;
    private int paymentProdId;
    private int handsetId;
    private int userId;
    private int songId;
    private String songName;
    private int downCnt;
    private String artistName;
    /**
     * userPaymentProdId is a String while paymentProdId is an int, so comparing the two needs an
     * explicit conversion.
     */
    private String userPaymentProdId;

    public int getArtistId() {
        return artistId;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getBillingStatusCode() {
        return billingStatusCode;
    }

    public int getBitRateCd() {
        return bitRateCd;
    }

    public String getChannelCd() {
        return channelCd;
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

    public String getDownType() {
        return downType;
    }

    public String getDrmType() {
        return drmType;
    }

    public String getEmail() {
        return email;
    }

    public int getHandsetId() {
        return handsetId;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public int getPaymentProdId() {
        return paymentProdId;
    }

    public int getPaymentWayId() {
        return paymentWayId;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public String getRegDate() {
        return regDate;
    }

    public int getSdMoTxId() {
        return sdMoTxId;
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

    public String getUserPaymentProdId() {
        return userPaymentProdId;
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

    public void setBitRateCd(int bitRateCd) {
        this.bitRateCd = bitRateCd;
    }

    public void setChannelCd(String channelCd) {
        this.channelCd = channelCd;
    }

    public void setChargeYN(String chargeYN) {
        this.chargeYN = chargeYN;
    }

    /**
     * Any int is accepted here, negative values included, since no range is enforced.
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

    public void setDownType(String downType) {
        this.downType = downType;
    }

    public void setDrmType(String drmType) {
        this.drmType = drmType;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHandsetId(int handsetId) {
        this.handsetId = handsetId;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setPaymentProdId(int paymentProdId) {
        this.paymentProdId = paymentProdId;
    }

    public void setPaymentWayId(int paymentWayId) {
        this.paymentWayId = paymentWayId;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public void setSdMoTxId(int sdMoTxId) {
        this.sdMoTxId = sdMoTxId;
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

    public void setUserPaymentProdId(String userPaymentProdId) {
        this.userPaymentProdId = userPaymentProdId;
    }
}
