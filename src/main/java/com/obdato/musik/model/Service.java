/*
 * Holds one subscription or service record as a flat bean: Y/N flags kept as strings, limits and
 * grace periods as ints, most dates as strings and chargeDate as a long. Every method is a plain
 * getter or setter with no checks or derived values, so any format rules belong to whatever fills
 * the object. ServiceMini extends it with one extra int.
 */
package com.obdato.musik.model;

public class Service extends BaseModel {
    /**
     * The YN fields hold strings, not booleans, so callers compare text, and a null here differs
     * from either answer.
     */
    private String allowedReservationYN, allowedWithdrawalCancelYN, allowedWithdrawalReservationYN;
    private String autoRetentionYN, mobileOnlyYN, ownershipType;
    /**
     * These seven ints default to 0 when never set, so a 0 cannot be told apart from a missing
     * value.
     */
    private int payUserId, userPaymentProdId, paymentWayId, limitStream, limitDown, limitStreamCnt, limitDownCnt;
    /**
     * useStartDate and useEndDate are stored as text with no parsing, unlike chargeDate below.
     */
    private String payUserNickname, paymentProdCateName, useStartDate, useEndDate, supportStreamYN, supportDrmYN, supportNonDrmYN;
    private String paymentProdCateId, paymentProdName, paymentProdImg, postReserveDate, ppStatusCd, paymentProdId, paymentWayName;
    /**
     * Three more ints, also 0 by default.
     */
    private int gracePeriodStream, gracePeriodDown, gracePeriodPlay;
    private String useStatus, reservedPaymentProdId, reservedPaymentProdName;
    /**
     * This is the only long field and the only date not kept as a string; this class never
     * converts between the two forms.
     */
    private long chargeDate;

    /**
     * Getters return fields as stored, including null for unset strings.
     */
    public String getAllowedReservationYN() {
        return allowedReservationYN;
    }

    public String getAllowedWithdrawalCancelYN() {
        return allowedWithdrawalCancelYN;
    }

    public String getAllowedWithdrawalReservationYN() {
        return allowedWithdrawalReservationYN;
    }

    public String getAutoRetentionYN() {
        return autoRetentionYN;
    }

    /**
     * Returns the raw long; no unit or time zone is applied here.
     */
    public long getChargeDate() {
        return chargeDate;
    }

    public int getGracePeriodDown() {
        return gracePeriodDown;
    }

    public int getGracePeriodPlay() {
        return gracePeriodPlay;
    }

    public int getGracePeriodStream() {
        return gracePeriodStream;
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

    public String getMobileOnlyYN() {
        return mobileOnlyYN;
    }

    /**
     * ownershipType is a String here but an int in ServiceHistory, so values copied between the
     * two need conversion.
     */
    public String getOwnershipType() {
        return ownershipType;
    }

    /**
     * payUserId is an int here, while ServiceHistory keeps it as a String.
     */
    public int getPayUserId() {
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

    public String getPaymentProdImg() {
        return paymentProdImg;
    }

    public String getPaymentProdName() {
        return paymentProdName;
    }

    /**
     * paymentWayId is an int here and a String in ServiceHistory.
     */
    public int getPaymentWayId() {
        return paymentWayId;
    }

    public String getPaymentWayName() {
        return paymentWayName;
    }

    public String getPostReserveDate() {
        return postReserveDate;
    }

    public String getPpStatusCd() {
        return ppStatusCd;
    }

    public String getReservedPaymentProdId() {
        return reservedPaymentProdId;
    }

    public String getReservedPaymentProdName() {
        return reservedPaymentProdName;
    }

    public String getSupportDrmYN() {
        return supportDrmYN;
    }

    public String getSupportNonDrmYN() {
        return supportNonDrmYN;
    }

    public String getSupportStreamYN() {
        return supportStreamYN;
    }

    public String getUseEndDate() {
        return useEndDate;
    }

    public String getUseStartDate() {
        return useStartDate;
    }

    public String getUseStatus() {
        return useStatus;
    }

    public int getUserPaymentProdId() {
        return userPaymentProdId;
    }

    /**
     * Setters overwrite with no validation, so empty, null or unexpected Y/N text is stored as is.
     */
    public void setAllowedReservationYN(String allowedReservationYN) {
        this.allowedReservationYN = allowedReservationYN;
    }

    public void setAllowedWithdrawalCancelYN(String allowedWithdrawalCancelYN) {
        this.allowedWithdrawalCancelYN = allowedWithdrawalCancelYN;
    }

    public void setAllowedWithdrawalReservationYN(String allowedWithdrawalReservationYN) {
        this.allowedWithdrawalReservationYN = allowedWithdrawalReservationYN;
    }

    public void setAutoRetentionYN(String autoRetentionYN) {
        this.autoRetentionYN = autoRetentionYN;
    }

    /**
     * Takes the long as given; a caller holding a formatted date string must convert it first.
     */
    public void setChargeDate(long chargeDate) {
        this.chargeDate = chargeDate;
    }

    public void setGracePeriodDown(int gracePeriodDown) {
        this.gracePeriodDown = gracePeriodDown;
    }

    public void setGracePeriodPlay(int gracePeriodPlay) {
        this.gracePeriodPlay = gracePeriodPlay;
    }

    public void setGracePeriodStream(int gracePeriodStream) {
        this.gracePeriodStream = gracePeriodStream;
    }

    public void setLimitDown(int limitDown) {
        this.limitDown = limitDown;
    }

    /**
     * The count and the limit are stored separately, and nothing here compares limitDownCnt
     * against limitDown.
     */
    public void setLimitDownCnt(int limitDownCnt) {
        this.limitDownCnt = limitDownCnt;
    }

    public void setLimitStream(int limitStream) {
        this.limitStream = limitStream;
    }

    /**
     * Likewise, limitStreamCnt is not checked against limitStream.
     */
    public void setLimitStreamCnt(int limitStreamCnt) {
        this.limitStreamCnt = limitStreamCnt;
    }

    public void setMobileOnlyYN(String mobileOnlyYN) {
        this.mobileOnlyYN = mobileOnlyYN;
    }

    public void setOwnershipType(String ownershipType) {
        this.ownershipType = ownershipType;
    }

    public void setPayUserId(int payUserId) {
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

    public void setPaymentProdImg(String paymentProdImg) {
        this.paymentProdImg = paymentProdImg;
    }

    public void setPaymentProdName(String paymentProdName) {
        this.paymentProdName = paymentProdName;
    }

    public void setPaymentWayId(int paymentWayId) {
        this.paymentWayId = paymentWayId;
    }

    public void setPaymentWayName(String paymentWayName) {
        this.paymentWayName = paymentWayName;
    }

    /**
     * The reserve date is kept as unparsed text like the other string dates.
     */
    public void setPostReserveDate(String postReserveDate) {
        this.postReserveDate = postReserveDate;
    }

    /**
     * The status code text is stored unchanged, and no code set is enforced.
     */
    public void setPpStatusCd(String ppStatusCd) {
        this.ppStatusCd = ppStatusCd;
    }

    /**
     * reservedPaymentProdId and reservedPaymentProdName are set independently, so one can be
     * present without the other.
     */
    public void setReservedPaymentProdId(String reservedPaymentProdId) {
        this.reservedPaymentProdId = reservedPaymentProdId;
    }

    public void setReservedPaymentProdName(String reservedPaymentProdName) {
        this.reservedPaymentProdName = reservedPaymentProdName;
    }

    public void setSupportDrmYN(String supportDrmYN) {
        this.supportDrmYN = supportDrmYN;
    }

    public void setSupportNonDrmYN(String supportNonDrmYN) {
        this.supportNonDrmYN = supportNonDrmYN;
    }

    public void setSupportStreamYN(String supportStreamYN) {
        this.supportStreamYN = supportStreamYN;
    }

    /**
     * The end date is not checked against useStartDate, so an end before the start is accepted.
     */
    public void setUseEndDate(String useEndDate) {
        this.useEndDate = useEndDate;
    }

    public void setUseStartDate(String useStartDate) {
        this.useStartDate = useStartDate;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }

    /**
     * This is the only int product id; paymentProdId and reservedPaymentProdId are strings.
     */
    public void setUserPaymentProdId(int userPaymentProdId) {
        this.userPaymentProdId = userPaymentProdId;
    }
}
