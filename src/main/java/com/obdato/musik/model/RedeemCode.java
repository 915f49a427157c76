/*
 * Holds the result of a code redemption as five strings and lets Android pass it between
 * components as a Parcelable, writing and reading the fields in one fixed order.
 */
package com.obdato.musik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RedeemCode extends BaseModel implements Parcelable{

    /**
     * All five are plain strings with no parsing or validation; each getter returns exactly what
     * was set or read from the parcel.
     */
    private String invoiceNo, userPeriod, status, message, autorenewal;

    /**
     * Leaves every field null until setters run.
     */
    public RedeemCode(){}

    public String getAutorenewal() {
        return autorenewal;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public String getUserPeriod() {
        return userPeriod;
    }

    public void setAutorenewal(String autorenewal) {
        this.autorenewal = autorenewal;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserPeriod(String userPeriod) {
        this.userPeriod = userPeriod;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is invoiceNo, userPeriod, status, message, autorenewal, and the Parcel
        // constructor must read in this same order.
        dest.writeString(invoiceNo);
        dest.writeString(userPeriod);
        dest.writeString(status);
        dest.writeString(message);
        dest.writeString(autorenewal);
    }

    /**
     * Reads by position, so a reordered write shifts values; for example, userPeriod would receive
     * the status string. Null strings come back as null.
     */
    public RedeemCode(Parcel in){
        invoiceNo       = in.readString();
        userPeriod      = in.readString();
        status          = in.readString();
        message         = in.readString();
        autorenewal     = in.readString();
    }

    /**
     * Android finds this field by name to rebuild instances, and newArray returns an array of
     * nulls.
     */
    public static final Parcelable.Creator<RedeemCode> CREATOR = new Parcelable.Creator<RedeemCode>() {

        @Override
        public RedeemCode createFromParcel(Parcel source) {
            return new RedeemCode(source);
        }

        @Override
        public RedeemCode[] newArray(int size) {
            return new RedeemCode[size];
        }
    };
}
