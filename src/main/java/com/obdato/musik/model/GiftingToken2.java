/*
 * Pairs two GiftingToken values, one in giftingToken and one in giftingTokenTsel, and parcels them
 * as nested Parcelables so the pair can be passed as one object. Either of them may be null.
 */
package com.obdato.musik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftingToken2 implements Parcelable {
    private GiftingToken giftingToken;
    private GiftingToken giftingTokenTsel;

    /**
     * Leaves both tokens null until the setters run.
     */
    public GiftingToken2() {
    }



    @Override
    public int describeContents() {
        return 0;
    }

    public GiftingToken getGiftingToken() {
        return giftingToken;
    }

    public GiftingToken getGiftingTokenTsel() {
        return giftingTokenTsel;
    }

    public void setGiftingToken(GiftingToken giftingToken) {
        this.giftingToken = giftingToken;
    }

    public void setGiftingTokenTsel(GiftingToken giftingTokenTsel) {
        this.giftingTokenTsel = giftingTokenTsel;
    }

    /**
     * writeParcelable stores each token's class name before its fields and passes the same flags
     * on to it, so the reading side must match this two-step order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(giftingToken, i);
        parcel.writeParcelable(giftingTokenTsel,i);

    }

    public GiftingToken2(GiftingToken giftingToken,GiftingToken giftingTokenTsel){
        this.giftingToken = giftingToken;
        this.giftingTokenTsel = giftingTokenTsel;
    }

    /**
     * The class loader lets readParcelable find GiftingToken from the stored class name. The first
     * read fills giftingToken and the second fills giftingTokenTsel, mirroring the write.
     */
    public GiftingToken2(Parcel parcel){
        this.giftingToken = parcel.readParcelable(GiftingToken.class.getClassLoader());
        this.giftingTokenTsel = parcel.readParcelable(GiftingToken.class.getClassLoader());
    }

    public static final Parcelable.Creator<GiftingToken2> CREATOR = new Parcelable.Creator<GiftingToken2>(){
        @Override
        public GiftingToken2 createFromParcel(Parcel parcel) {
            return new GiftingToken2(parcel);
        }

        @Override
        public GiftingToken2[] newArray(int i) {
            return new GiftingToken2[i];
        }
    };

}
