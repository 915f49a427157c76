/*
 * Request body for a payment request that also implements Parcelable, so it can travel between
 * Android components. writeToParcel writes the four strings in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package com.obdato.musik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StbPaymentRequestBody implements Parcelable {
    private String indihomeNumber;
    private String item;
    private String lmUserId;
    private String channel;

    public StbPaymentRequestBody(String indihomeNumber, String item, String lmUserId, String channel) {
        this.indihomeNumber = indihomeNumber;
        this.item = item;
        this.lmUserId = lmUserId;
        this.channel = channel;
    }

    /**
     * 0 marks that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getChannel() {
        return channel;
    }

    public String getIndihomeNumber() {
        return indihomeNumber;
    }

    public String getItem() {
        return item;
    }

    public String getLmUserId() {
        return lmUserId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setIndihomeNumber(String indihomeNumber) {
        this.indihomeNumber = indihomeNumber;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setLmUserId(String lmUserId) {
        this.lmUserId = lmUserId;
    }

    /**
     * The write order indihomeNumber, item, lmUserId, channel must match the Parcel constructor's
     * read order exactly; swapping two lines here would silently put each value in the wrong
     * field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.indihomeNumber);
        dest.writeString(this.item);
        dest.writeString(this.lmUserId);
        dest.writeString(this.channel);
    }

    /**
     * Reads fields in the order writeToParcel wrote them; Parcel strings come back as null when
     * null was written.
     */
    public StbPaymentRequestBody(Parcel in) {
        this.indihomeNumber = in.readString();
        this.item = in.readString();
        this.lmUserId = in.readString();
        this.channel = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<StbPaymentRequestBody> CREATOR = new Creator<StbPaymentRequestBody>() {
        @Override
        public StbPaymentRequestBody createFromParcel(Parcel source) {
            return new StbPaymentRequestBody(source);
        }

        @Override
        public StbPaymentRequestBody[] newArray(int size) {
            return new StbPaymentRequestBody[size];
        }
    };
}
