/*
 * Result of a successful payment request: an otp, an msisdn and two int ids, passed between
 * Android components as a Parcelable. writeToParcel writes the two strings and then the two ints,
 * and the Parcel constructor, reached through CREATOR, reads them back in exactly that order.
 */
package com.obdato.musik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StbPaymentRequestSuccess implements Parcelable {
    private String otp;
    private String msisdn;
    private int id;
    private int paymentId;

    /**
     * id and paymentId are both ints, so swapping them at a call site compiles without error.
     */
    public StbPaymentRequestSuccess(String otp, String msisdn, int id, int paymentId) {
        this.otp = otp;
        this.msisdn = msisdn;
        this.id = id;
        this.paymentId = paymentId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getOtp() {
        return otp;
    }

    public int getPaymentId() {
        return paymentId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setPaymentId(int paymentId) {
        this.paymentId = paymentId;
    }

    /**
     * Order is otp, msisdn, id, paymentId; reading a string where an int was written would shift
     * every later field, so both methods must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.otp);
        dest.writeString(this.msisdn);
        dest.writeInt(this.id);
        dest.writeInt(this.paymentId);
    }

    /**
     * Mirrors writeToParcel: two readString calls, then two readInt calls, in the same order.
     */
    public StbPaymentRequestSuccess(Parcel in) {
        this.otp = in.readString();
        this.msisdn = in.readString();
        this.id = in.readInt();
        this.paymentId = in.readInt();
    }

    /**
     * Android finds this field by its exact name, so it must stay public, static and called
     * CREATOR.
     */
    public static final Creator<StbPaymentRequestSuccess> CREATOR = new Creator<StbPaymentRequestSuccess>() {
        @Override
        public StbPaymentRequestSuccess createFromParcel(Parcel source) {
            return new StbPaymentRequestSuccess(source);
        }

        @Override
        public StbPaymentRequestSuccess[] newArray(int size) {
            return new StbPaymentRequestSuccess[size];
        }
    };
}
