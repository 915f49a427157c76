/*
 * A product record made of a product id, package id, description, duration and amount that can be
 * sent through an Android Parcel. writeToParcel and the Parcel constructor must handle the five
 * fields in the same order, the three strings first and then the two longs. CREATOR rebuilds
 * instances from a Parcel through that constructor.
 */
package com.obdato.musik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DCB implements Parcelable {
    private String prodId;
    private String prodIdPackage;
    private String description;
    /**
     * Both duration and amount are longs with no unit or range enforced here, and they are stored
     * as given.
     */
    private long duration;
    private long amount;

    /**
     * No no-argument constructor is declared, so code builds instances either from all five values
     * or from a Parcel.
     */
    public DCB(String prodId, String prodIdPackage, String description, long duration, long amount) {
        this.prodId = prodId;
        this.prodIdPackage = prodIdPackage;
        this.description = description;
        this.duration = duration;
        this.amount = amount;
    }

    public long getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public long getDuration() {
        return duration;
    }

    public String getProdId() {
        return prodId;
    }

    public String getProdIdPackage() {
        return prodIdPackage;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public void setProdIdPackage(String prodIdPackage) {
        this.prodIdPackage = prodIdPackage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order is prodId, prodIdPackage, description, duration, amount. Parcel has no
        // field names, so changing this order without changing the reader would swap values.
        parcel.writeString(this.prodId);
        parcel.writeString(this.prodIdPackage);
        parcel.writeString(this.description);
        parcel.writeLong(this.duration);
        parcel.writeLong(this.amount);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them.
     */
    public DCB(Parcel in) {
        this.prodId = in.readString();
        this.prodIdPackage = in.readString();
        this.description = in.readString();
        this.duration = in.readLong();
        this.amount = in.readLong();
    }

    /**
     * Android uses this field to turn Parcel data back into DCB objects and to allocate arrays of
     * them.
     */
    public static final Creator<DCB> CREATOR = new Creator<DCB>() {

        @Override
        public DCB createFromParcel(Parcel parcel) {
            return new DCB(parcel);
        }

        @Override
        public DCB[] newArray(int i) {
            return new DCB[i];
        }
    };
}
