/*
 * Holds one past service or payment entry as a flat bean, separate from Service rather than a
 * subclass. Several same-named fields use different types than in Service: chargeDate,
 * paymentWayId and payUserId are strings, and ownershipType is an int. price is a float with no
 * counterpart there. Accessors store and return values without checks.
 */
package com.obdato.musik.model;

public class ServiceHistory extends BaseModel {

    /**
     * Dates and ids here are strings, so no parsing or numeric range applies.
     */
    private String chargeDate, paymentWayId, paymentProdCateName, paymentWayName, payUserNickname, paymentProdCateId;
    private String paymentProdId, payUserId, paymentProdName, useStartDate, useEndDate;
    /**
     * Defaults to 0.0 when never set, which cannot be told apart from a set price of zero.
     */
    private float price;
    /**
     * Five ints, each 0 if never set; ownershipType is numeric here.
     */
    private int ownershipType, limitStream, limitDown, limitStreamCnt, limitDownCnt;


    /**
     * Returns the charge date as text, unlike Service.getChargeDate, which returns a long.
     */
    public String getChargeDate() {
        return chargeDate;
    }

    public int getLimitDown() {
        return limitDown;
    }

    public int getLimitDownCnt() {
        return limitDownCnt;
    }

    public int getLimitStream() {
        return limitStream;
    }

    public int getLimitStreamCnt() {
        return limitStreamCnt;
    }

    /**
     * Returns an int, whereas Service returns a String under the same name.
     */
    public int getOwnershipType() {
        return ownershipType;
    }

    /**
     * This is a String here, while Service keeps payUserId as an int.
     */
    public String getPayUserId() {
        return payUserId;
    }

    public String getPayUserNickname() {
        return payUserNickname;
    }

    public String getPaymentProdCateId() {
        return paymentProdCateId;
    }

    public String getPaymentProdCateName() {
        return paymentProdCateName;
    }

    public String getPaymentProdId() {
        return paymentProdId;
    }

    public String getPaymentProdName() {
        return paymentProdName;
    }

    public String getPaymentWayId() {
        return paymentWayId;
    }

    public String getPaymentWayName() {
        return paymentWayName;
    }

    /**
     * Returns the float as set; no currency or rounding is applied.
     */
    public float getPrice() {
        return price;
    }

    public String getUseEndDate() {
        return useEndDate;
    }

    public String getUseStartDate() {
        return useStartDate;
    }

    /**
     * Stores the text unchanged, and no date format is checked.
     */
    public void setChargeDate(String chargeDate) {
        this.chargeDate = chargeDate;
    }

    public void setLimitDown(int limitDown) {
        this.limitDown = limitDown;
    }

    public void setLimitDownCnt(int limitDownCnt) {
        this.limitDownCnt = limitDownCnt;
    }

    public void setLimitStream(int limitStream) {
        this.limitStream = limitStream;
    }

    public void setLimitStreamCnt(int limitStreamCnt) {
        this.limitStreamCnt = limitStreamCnt;
    }

    /**
     * Takes an int, so a String ownershipType from Service must be converted by the caller.
     */
    public void setOwnershipType(int ownershipType) {
        this.ownershipType = ownershipType;
    }

    public void setPayUserId(String payUserId) {
        this.payUserId = payUserId;
    }

    public void setPayUserNickname(String payUserNickname) {
        this.payUserNickname = payUserNickname;
    }

    public void setPaymentProdCateId(String paymentProdCateId) {
        this.paymentProdCateId = paymentProdCateId;
    }

    public void setPaymentProdCateName(String paymentProdCateName) {
        this.paymentProdCateName = paymentProdCateName;
    }

    public void setPaymentProdId(String paymentProdId) {
        this.paymentProdId = paymentProdId;
    }

    public void setPaymentProdName(String paymentProdName) {
        this.paymentProdName = paymentProdName;
    }

    public void setPaymentWayId(String paymentWayId) {
        this.paymentWayId = paymentWayId;
    }

    public void setPaymentWayName(String paymentWayName) {
        this.paymentWayName = paymentWayName;
    }

    /**
     * Accepts any float, negative or zero included, with no rounding.
     */
    public void setPrice(float price) {
        this.price = price;
    }

    /**
     * The end date is not checked against useStartDate.
     */
    public void setUseEndDate(String useEndDate) {
        this.useEndDate = useEndDate;
    }

    public void setUseStartDate(String useStartDate) {
        this.useStartDate = useStartDate;
    }
}
