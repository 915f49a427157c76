/*
 * Holds one payment product record and lets it travel between Android components as a Parcelable.
 * The record has product, category, parent and post ids, String flags ending in Yn, tariff codes,
 * prices, period and limit ints, separate-charge settings, texts, and regDate and updDate strings.
 * writeToParcel writes the 34 fields one after another, and the Parcel constructor, reached
 * through CREATOR.createFromParcel, reads them back in the same order with the matching read call
 * for each. That order is the whole format: no value is tagged, so both lists must change
 * together. The getters and setters only store and return values.
 */
package com.obdato.musik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentInfo implements Parcelable {
    /**
     * Any String field may be null. Parcel.writeString and readString carry a null through, so a
     * null product id comes back null, not empty.
     */
    private String paymentProdId;
    private String paymentProdName;
    private String paymentProdCateId;
    private String parentPaymentProdId;
    /**
     * The sub-product count and order number are plain ints with no link to any list. Nothing here
     * checks that the order number lies within the count.
     */
    private int subPaymentProdCnt;
    private int subPaymentProdOrderNum;
    private String postPaymentProdId;
    private String showYn;
    private String supportStreamYn;
    private String supportDrmYn;
    private String supportNonDrmYn;
    private String mobileOnlyYn;
    private String autoRetentionYn;
    private String tariffCd;
    /**
     * The price and the separate-charge price are whole ints, and this class holds no currency or
     * scale for them.
     */
    private int price;
    /**
     * The period, limit and grace values are ints whose units this class does not fix; a value
     * never set reads as 0.
     */
    private int usePeriod;
    private int limitStream;
    private int limitDown;
    private int gracePeriodStream;
    private int gracePeriodDown;
    private int gracePeriodPlay;
    private int chargePeriodNonpayment;
    private String separateChargeYn;
    private int separateChargeCycle;
    private String separateChargeTariffCd;
    private int separateChargePrice;
    private String paymentProdImg;
    private String intro;
    private String description;
    private String status;
    private String workerId;
    /**
     * regDate and updDate are kept as unparsed strings, so no date format is checked.
     */
    private String regDate;
    private String updDate;
    private String genidTrxType;

    /**
     * Leaves every String null and every int 0, ready to be filled through setters; the Parcel
     * constructor below is the other way to build an instance.
     */
    public PaymentInfo() {
    }

    /**
     * Returns 0 because no field holds a file descriptor, which is the only special content this
     * bitmask reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getAutoRetentionYn() {
        return autoRetentionYn;
    }

    public int getChargePeriodNonpayment() {
        return chargePeriodNonpayment;
    }

    public String getDescription() {
        return description;
    }

    public String getGenidTrxType() {
        return genidTrxType;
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

    public String getIntro() {
        return intro;
    }

    public int getLimitDown() {
        return limitDown;
    }

    public int getLimitStream() {
        return limitStream;
    }

    public String getMobileOnlyYn() {
        return mobileOnlyYn;
    }

    public String getParentPaymentProdId() {
        return parentPaymentProdId;
    }

    public String getPaymentProdCateId() {
        return paymentProdCateId;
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

    public String getPostPaymentProdId() {
        return postPaymentProdId;
    }

    public int getPrice() {
        return price;
    }

    public String getRegDate() {
        return regDate;
    }

    public int getSeparateChargeCycle() {
        return separateChargeCycle;
    }

    public int getSeparateChargePrice() {
        return separateChargePrice;
    }

    public String getSeparateChargeTariffCd() {
        return separateChargeTariffCd;
    }

    public String getSeparateChargeYn() {
        return separateChargeYn;
    }

    public String getShowYn() {
        return showYn;
    }

    public String getStatus() {
        return status;
    }

    public int getSubPaymentProdCnt() {
        return subPaymentProdCnt;
    }

    public int getSubPaymentProdOrderNum() {
        return subPaymentProdOrderNum;
    }

    public String getSupportDrmYn() {
        return supportDrmYn;
    }

    public String getSupportNonDrmYn() {
        return supportNonDrmYn;
    }

    public String getSupportStreamYn() {
        return supportStreamYn;
    }

    public String getTariffCd() {
        return tariffCd;
    }

    public String getUpdDate() {
        return updDate;
    }

    public int getUsePeriod() {
        return usePeriod;
    }

    public String getWorkerId() {
        return workerId;
    }

    /**
     * Setters store values as given, with no range or format check, so a negative price or limit
     * is parceled unchanged.
     */
    public void setAutoRetentionYn(String autoRetentionYn) {
        this.autoRetentionYn = autoRetentionYn;
    }

    public void setChargePeriodNonpayment(int chargePeriodNonpayment) {
        this.chargePeriodNonpayment = chargePeriodNonpayment;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGenidTrxType(String genidTrxType) {
        this.genidTrxType = genidTrxType;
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

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setLimitDown(int limitDown) {
        this.limitDown = limitDown;
    }

    public void setLimitStream(int limitStream) {
        this.limitStream = limitStream;
    }

    public void setMobileOnlyYn(String mobileOnlyYn) {
        this.mobileOnlyYn = mobileOnlyYn;
    }

    public void setParentPaymentProdId(String parentPaymentProdId) {
        this.parentPaymentProdId = parentPaymentProdId;
    }

    public void setPaymentProdCateId(String paymentProdCateId) {
        this.paymentProdCateId = paymentProdCateId;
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

    public void setPostPaymentProdId(String postPaymentProdId) {
        this.postPaymentProdId = postPaymentProdId;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public void setSeparateChargeCycle(int separateChargeCycle) {
        this.separateChargeCycle = separateChargeCycle;
    }

    public void setSeparateChargePrice(int separateChargePrice) {
        this.separateChargePrice = separateChargePrice;
    }

    public void setSeparateChargeTariffCd(String separateChargeTariffCd) {
        this.separateChargeTariffCd = separateChargeTariffCd;
    }

    public void setSeparateChargeYn(String separateChargeYn) {
        this.separateChargeYn = separateChargeYn;
    }

    public void setShowYn(String showYn) {
        this.showYn = showYn;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubPaymentProdCnt(int subPaymentProdCnt) {
        this.subPaymentProdCnt = subPaymentProdCnt;
    }

    public void setSubPaymentProdOrderNum(int subPaymentProdOrderNum) {
        this.subPaymentProdOrderNum = subPaymentProdOrderNum;
    }

    public void setSupportDrmYn(String supportDrmYn) {
        this.supportDrmYn = supportDrmYn;
    }

    public void setSupportNonDrmYn(String supportNonDrmYn) {
        this.supportNonDrmYn = supportNonDrmYn;
    }

    public void setSupportStreamYn(String supportStreamYn) {
        this.supportStreamYn = supportStreamYn;
    }

    public void setTariffCd(String tariffCd) {
        this.tariffCd = tariffCd;
    }

    public void setUpdDate(String updDate) {
        this.updDate = updDate;
    }

    public void setUsePeriod(int usePeriod) {
        this.usePeriod = usePeriod;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    /**
     * Writes every field as one String or int in a fixed order, and the Parcel constructor must
     * read them in exactly this sequence. For example, suppose a new writeInt is added after price
     * without a matching readInt. Then usePeriod receives the new value, limitStream receives the
     * usePeriod value, and so on down the ints. After chargePeriodNonpayment, the readString for
     * separateChargeYn misreads data that was written as an int. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(paymentProdId);
        out.writeString(paymentProdName);
        out.writeString(paymentProdCateId);
        out.writeString(parentPaymentProdId);
        out.writeInt(subPaymentProdCnt);
        out.writeInt(subPaymentProdOrderNum);
        out.writeString(postPaymentProdId);
        out.writeString(showYn);
        out.writeString(supportStreamYn);
        out.writeString(supportDrmYn);
        out.writeString(supportNonDrmYn);
        out.writeString(mobileOnlyYn);
        out.writeString(autoRetentionYn);
        out.writeString(tariffCd);
        out.writeInt(price);
        out.writeInt(usePeriod);
        out.writeInt(limitStream);
        out.writeInt(limitDown);
        out.writeInt(gracePeriodStream);
        out.writeInt(gracePeriodDown);
        out.writeInt(gracePeriodPlay);
        out.writeInt(chargePeriodNonpayment);
        out.writeString(separateChargeYn);
        out.writeInt(separateChargeCycle);
        out.writeString(separateChargeTariffCd);
        out.writeInt(separateChargePrice);
        out.writeString(paymentProdImg);
        out.writeString(intro);
        out.writeString(description);
        out.writeString(status);
        out.writeString(workerId);
        out.writeString(regDate);
        out.writeString(updDate);
        // genidTrxType is written last, so a field appended after it must also be read last in the
        // constructor to keep both sides aligned.
        out.writeString(genidTrxType);
    }

    /**
     * Android builds instances from a Parcel through this public static field, which must be named
     * CREATOR; renaming it or making it non-static breaks unparceling.
     */
    public static final Parcelable.Creator<PaymentInfo> CREATOR
            = new Parcelable.Creator<PaymentInfo>() {
        // Delegates to the Parcel constructor, which consumes the values in the order
        // writeToParcel produced them.
        public PaymentInfo createFromParcel(Parcel in) {
            return new PaymentInfo(in);
        }

        // Returns an array of the requested size in which every slot is null.
        public PaymentInfo[] newArray(int size) {
            return new PaymentInfo[size];
        }
    };

    /**
     * Reads the fields in the same order, and with the same readString or readInt call, that
     * writeToParcel used for each one. The Parcel must be positioned at the start of that data.
     * The constructor is public, so callers can also build an instance from a Parcel directly.
     */
    public PaymentInfo(Parcel in) {
        paymentProdId = in.readString();
        paymentProdName = in.readString();
        paymentProdCateId = in.readString();
        parentPaymentProdId = in.readString();
        subPaymentProdCnt = in.readInt();
        subPaymentProdOrderNum = in.readInt();
        postPaymentProdId = in.readString();
        showYn = in.readString();
        supportStreamYn = in.readString();
        supportDrmYn = in.readString();
        supportNonDrmYn = in.readString();
        mobileOnlyYn = in.readString();
        autoRetentionYn = in.readString();
        tariffCd = in.readString();
        price = in.readInt();
        usePeriod = in.readInt();
        limitStream = in.readInt();
        limitDown = in.readInt();
        gracePeriodStream = in.readInt();
        gracePeriodDown = in.readInt();
        gracePeriodPlay = in.readInt();
        chargePeriodNonpayment = in.readInt();
        separateChargeYn = in.readString();
        separateChargeCycle = in.readInt();
        separateChargeTariffCd = in.readString();
        separateChargePrice = in.readInt();
        paymentProdImg = in.readString();
        intro = in.readString();
        description = in.readString();
        status = in.readString();
        workerId = in.readString();
        regDate = in.readString();
        updDate = in.readString();
        genidTrxType = in.readString();
    }
}
