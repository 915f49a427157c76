/*
 * Represents one token purchase in the purchase log. It adds numOfCoin to the product, price, type
 * and date fields inherited from PurchaseLogBaseModel. It parcels those six fields in one fixed
 * order and formats the count and the date for display.
 */
package com.obdato.musik.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.DateUtils2;

public class PurchaseCoin extends PurchaseLogBaseModel implements Parcelable {
    public static final Creator<PurchaseCoin> CREATOR = new Creator<PurchaseCoin>() {

        @Override
        public PurchaseCoin createFromParcel(Parcel in) {
            return new PurchaseCoin(in);
        }

        @Override
        public PurchaseCoin[] newArray(int size) {
            return new PurchaseCoin[size];
        }
    };
    private int numOfCoin;

    /**
     * The only constructor takes a Parcel. It fills the inherited protected fields directly, in
     * the same order that writeToParcel writes them.
     */
    public PurchaseCoin(Parcel source) {
        this.paymentProdId = source.readString();
        this.paymentProdName = source.readString();
        this.numOfCoin = source.readInt();
        this.prodType = source.readString();
        this.price = source.readInt();
        this.regDate = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only counts greater than 1 get the plural: 5 gives "5 Tokens", while 1, 0 and negative
     * counts take the singular, so 0 gives "0 Token".
     */
    public String getCustomNumOfCoin() {
        return numOfCoin > 1 ? String.valueOf(numOfCoin) + " Tokens" : String.valueOf(numOfCoin) + " Token";
    }

    /**
     * Reformats regDate from the pattern yyyy-MM-dd HH:mm:ss to day, short month name and year.
     * The conversion itself happens in DateUtils2.convertDateFormat.
     */
    public String getRegDateShortMonthFormat() {
        return DateUtils2.convertDateFormat(regDate, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy");
    }

    /**
     * Writes two strings, an int, a string, an int and a string, matching the constructor's reads
     * one for one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.paymentProdId);
        dest.writeString(this.paymentProdName);
        dest.writeInt(this.numOfCoin);
        dest.writeString(this.prodType);
        dest.writeInt(this.price);
        dest.writeString(this.regDate);
    }

}
