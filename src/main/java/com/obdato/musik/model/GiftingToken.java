/*
 * Holds one gifting token offer as eleven plain fields and lets it travel between Android
 * components as a Parcelable. The full constructor or the setters fill the fields. writeToParcel
 * flattens them into a Parcel, and CREATOR hands that Parcel to the Parcel constructor, which
 * reads them back. The write and the read walk the fields in the same fixed order. That order is
 * the only link between the two, so any field added or moved must be changed in both places at
 * once.
 */
package com.obdato.musik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftingToken implements Parcelable {
    private int id;
    private String prodIdMapi;
    private String prodIdUpoint;
    private String paymentType;
    private String description;
    private String descEn;
    private String descId;
    private int amount;
    private int duration;
    private String createdAt;
    private String updatedAt;

    /**
     * Arguments follow the field declaration order. Eight of them are Strings, so two swapped
     * string arguments still compile and silently land in the wrong fields.
     */
    public GiftingToken(int id, String prodIdMapi, String prodIdUpoint, String paymentType, String description, String descEn, String descId, int amount, int duration, String createdAt, String updatedAt) {
        this.id = id;
        this.prodIdMapi = prodIdMapi;
        this.prodIdUpoint = prodIdUpoint;
        this.paymentType = paymentType;
        this.description = description;
        this.descEn = descEn;
        this.descId = descId;
        this.amount = amount;
        this.duration = duration;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    /**
     * Returning 0 reports that the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getAmount() {
        return amount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDescEn() {
        return descEn;
    }

    public String getDescId() {
        return descId;
    }

    public String getDescription() {
        return description;
    }

    public int getDuration() {
        return duration;
    }

    public int getId() {
        return id;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getProdIdMapi() {
        return prodIdMapi;
    }

    public String getProdIdUpoint() {
        return prodIdUpoint;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDescEn(String descEn) {
        this.descEn = descEn;
    }

    public void setDescId(String descId) {
        this.descId = descId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setProdIdMapi(String prodIdMapi) {
        this.prodIdMapi = prodIdMapi;
    }

    public void setProdIdUpoint(String prodIdUpoint) {
        this.prodIdUpoint = prodIdUpoint;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Writes three ints and eight Strings in declaration order. Parcel stores values back to back
     * with no names, so a reader finds each one only by its position.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeInt(id);
        parcel.writeString(prodIdMapi);
        parcel.writeString(prodIdUpoint);
        parcel.writeString(paymentType);
        parcel.writeString(description);
        parcel.writeString(descEn);
        parcel.writeString(descId);
        parcel.writeInt(amount);
        parcel.writeInt(duration);
        parcel.writeString(createdAt);
        parcel.writeString(updatedAt);
    }

    /**
     * Must read in exactly the order writeToParcel wrote. Reading amount before descId, for
     * example, would misread the data and shift every later value. A null String comes back as
     * null, because Parcel records nulls with a marker.
     */
    public GiftingToken(Parcel parcel){

        this.id = parcel.readInt();
        this.prodIdMapi = parcel.readString();
        this.prodIdUpoint = parcel.readString();
        this.paymentType = parcel.readString();
        this.description = parcel.readString();
        this.descEn = parcel.readString();
        this.descId = parcel.readString();
        this.amount = parcel.readInt();
        this.duration = parcel.readInt();
        this.createdAt = parcel.readString();
        this.updatedAt = parcel.readString();
    }

    /**
     * The platform looks up this public static field by the exact name CREATOR to rebuild objects
     * from a Parcel.
     */
    public static final Creator<GiftingToken> CREATOR = new Creator<GiftingToken>() {
        @Override
        public GiftingToken createFromParcel(Parcel parcel) {
            return new GiftingToken(parcel);
        }

        // Returns an array of the given size whose slots are all null.
        @Override
        public GiftingToken[] newArray(int i) {
            return new GiftingToken[i];
        }
    };
}
