/*
 * Premium-purchase record that adds a usage period to the purchase fields it inherits, formats
 * that period and the registration date for display, and can be passed between Android components
 * as a Parcel. The Parcel constructor and writeToParcel must handle the six fields in the same
 * order.
 */
package com.obdato.musik.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.DateUtils2;

public class PurchasePremium extends PurchaseLogBaseModel implements Parcelable {
    private int usePeriod;

    /**
     * Reads the fields in exactly the order writeToParcel writes them: product id, product name,
     * usePeriod, product type, price, regDate. Reordering either side shifts every later value.
     */
    public PurchasePremium(Parcel in) {
        paymentProdId = in.readString();
        paymentProdName = in.readString();
        usePeriod = in.readInt();
        prodType = in.readString();
        price = in.readInt();
        regDate = in.readString();
    }

    public int getUsePeriod() {
        return usePeriod;
    }

    public void setUsePeriod(int usePeriod) {
        this.usePeriod = usePeriod;
    }

    /**
     * Uses the plural only when the value is above 1: 7 gives "7 days", while 1 gives "1 day" and
     * 0 gives "0 day".
     */
    public String getCustomUsePeriod() {
        return usePeriod > 1 ? String.valueOf(usePeriod) + " days" : String.valueOf(usePeriod) + " day";
    }

    /**
     * Passes the stored regDate string to DateUtils2 with the pattern dd MMM yyyy, which lays out
     * the day, a short month name and a four-digit year.
     */
    public String getRegDateShortMonthFormat() {
        return DateUtils2.formatMillisString(regDate, "dd MMM yyyy");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(paymentProdId);
        dest.writeString(paymentProdName);
        dest.writeInt(usePeriod);
        dest.writeString(prodType);
        dest.writeInt(price);
        dest.writeString(regDate);
    }

    public static final Creator<PurchasePremium> CREATOR = new Creator<PurchasePremium>() {
        @Override
        public PurchasePremium createFromParcel(Parcel in) {
            return new PurchasePremium(in);
        }

        @Override
        public PurchasePremium[] newArray(int size) {
            return new PurchasePremium[size];
        }
    };
}
