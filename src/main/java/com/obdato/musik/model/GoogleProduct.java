/*
 * Describes one purchasable product, with price figures, descriptive texts and free-trial flags,
 * and carries it across Android components as a Parcelable. An object starts empty, from the
 * nine-argument constructor, or from a Parcel. writeToParcel, the Parcel constructor and
 * readFromParcel all use one shared field order, which differs from the declaration order. Keeping
 * those three in step is the main rule when a field is added, since Parcel values are matched only
 * by position.
 */
package com.obdato.musik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GoogleProduct implements Parcelable {

    private int amount;
    private int amountFinal;
    private String description;
    private int discount;
    private int duration;
    private String prodId;
    private String prodType;
    private String prodIdPackage;
    private String paymentType;
    private String testProductId;
    private String infoType;
    private String infoDesc;
    private String infoTitle;
    private String infoAction;
    /**
     * There are two separate boolean fields. freeTrial has a getter and a setter. isFreeTrial has
     * neither and is only copied through the parcel, written and read right after freeTrial.
     */
    private boolean freeTrial;
    /**
     * eligibleFree is a String, not a boolean, and its is-style getter returns that String
     * unchanged.
     */
    private String eligibleFree;
    private boolean isFreeTrial;

    /**
     * Leaves every String null, every int 0 and both booleans false, for filling through setters.
     */
    public GoogleProduct() {

    }

    /**
     * Sets nine fields; testProductId, the four info fields, eligibleFree and both booleans keep
     * their defaults. Parameter order also differs from field order and ends with four ints:
     * discount, duration, amountFinal, amount. A swap among them still compiles.
     */
    public GoogleProduct(String prodId, String prodIdPackage, String paymentType, String prodType, String description, int discount, int duration, int amountFinal, int amount) {
        this.prodId = prodId;
        this.prodIdPackage = prodIdPackage;
        this.paymentType = paymentType;
        this.prodType = prodType;
        this.description = description;
        this.discount = discount;
        this.duration = duration;
        this.amountFinal = amountFinal;
        this.amount = amount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getAmount() {
        return amount;
    }

    public int getAmountFinal() {
        return amountFinal;
    }

    public String getDescription() {
        return description;
    }

    public int getDiscount() {
        return discount;
    }

    public int getDuration() {
        return duration;
    }

    public String getInfoAction() {
        return infoAction;
    }

    public String getInfoDesc() {
        return infoDesc;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public String getInfoType() {
        return infoType;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getProdId() {
        return prodId;
    }

    public String getProdIdPackage() {
        return prodIdPackage;
    }

    public String getProdType() {
        return prodType;
    }

    public String getTestProductId() {
        return testProductId;
    }

    public String isEligibleFree() {
        return eligibleFree;
    }

    public boolean isFreeTrial() {
        return freeTrial;
    }

    /**
     * Overwrites this existing object's fields from the parcel in the same order the Parcel
     * constructor uses, so it can refill an instance in place. Both must change together with
     * writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        prodId = source.readString();
        prodIdPackage = source.readString();
        paymentType = source.readString();
        prodType = source.readString();
        description = source.readString();
        discount = source.readInt();
        duration = source.readInt();
        amountFinal = source.readInt();
        amount = source.readInt();
        testProductId = source.readString();
        infoDesc = source.readString();
        infoTitle = source.readString();
        infoAction = source.readString();
        infoType = source.readString();
        // A byte stands for each boolean, and any nonzero value reads as true.
        freeTrial = source.readByte() != 0;
        isFreeTrial = source.readByte() != 0;
        eligibleFree = source.readString();
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setAmountFinal(int amountFinal) {
        this.amountFinal = amountFinal;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEligibleFree(String eligibleFree) {
        this.eligibleFree = eligibleFree;
    }

    public void setFreeTrial(boolean freeTrial) {
        this.freeTrial = freeTrial;
    }

    public void setInfoAction(String infoAction) {
        this.infoAction = infoAction;
    }

    public void setInfoDesc(String infoDesc) {
        this.infoDesc = infoDesc;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public void setProdIdPackage(String prodIdPackage) {
        this.prodIdPackage = prodIdPackage;
    }

    public void setProdType(String prodType) {
        this.prodType = prodType;
    }

    public void setTestProductId(String testProductId) {
        this.testProductId = testProductId;
    }

    /**
     * Writes seventeen values in a fixed order: five Strings, four ints, five more Strings, two
     * booleans as bytes, then eligibleFree last. Reading any of them out of place would shift
     * every value after it.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(prodId);
        parcel.writeString(prodIdPackage);
        parcel.writeString(paymentType);
        parcel.writeString(prodType);
        parcel.writeString(description);
        parcel.writeInt(discount);
        parcel.writeInt(duration);
        parcel.writeInt(amountFinal);
        parcel.writeInt(amount);
        parcel.writeString(testProductId);
        parcel.writeString(infoDesc);
        parcel.writeString(infoTitle);
        parcel.writeString(infoAction);
        parcel.writeString(infoType);
        // Each boolean goes out as a byte of 1 or 0, and the readers turn it back with != 0.
        parcel.writeByte((byte) (freeTrial ? 1 : 0));
        parcel.writeByte((byte) (isFreeTrial ? 1 : 0));
        parcel.writeString(eligibleFree);

    }

    /**
     * Performs the same reads as readFromParcel but for a new object; this is what CREATOR calls.
     */
    public GoogleProduct(Parcel parcel){

        this.prodId = parcel.readString();
        this.prodIdPackage = parcel.readString();
        this.paymentType = parcel.readString();
        this.prodType = parcel.readString();
        this.description = parcel.readString();
        this.discount = parcel.readInt();
        this.duration = parcel.readInt();
        this.amountFinal = parcel.readInt();
        this.amount = parcel.readInt();
        this.testProductId = parcel.readString();
        this.infoDesc = parcel.readString();
        this.infoTitle = parcel.readString();
        this.infoAction = parcel.readString();
        this.infoType = parcel.readString();
        this.freeTrial = parcel.readByte() != 0;
        this.isFreeTrial = parcel.readByte() != 0;
        this.eligibleFree = parcel.readString();
    }

    /**
     * Named CREATOR so the platform can find it. newArray returns an array of nulls of the given
     * size.
     */
    public static final Parcelable.Creator<GoogleProduct> CREATOR = new Parcelable.Creator<GoogleProduct>(){
        @Override
        public GoogleProduct createFromParcel(Parcel source) {
            return new GoogleProduct(source);
        }

        @Override
        public GoogleProduct[] newArray(int size) {
            return new GoogleProduct[size];
        }
    };
}
