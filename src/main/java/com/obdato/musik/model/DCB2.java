/*
 * Pairs two DCB records, dcb and dcbtsel, and sends them through a Parcel as nested Parcelables.
 * Each one is written and read in the same order, first dcb and then dcbtsel.
 */
package com.obdato.musik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DCB2 implements Parcelable {
    private DCB dcb;
    private DCB dcbtsel;

    public DCB getDcb() {
        return dcb;
    }

    public DCB getDcbtsel() {
        return dcbtsel;
    }

    public void setDcb(DCB dcb) {
        this.dcb = dcb;
    }

    public void setDcbtsel(DCB dcbtsel) {
        this.dcbtsel = dcbtsel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeParcelable records each object's class name along with its data, which lets
        // readParcelable rebuild it. A null field is written as null.
        parcel.writeParcelable(this.dcb, i);
        parcel.writeParcelable(this.dcbtsel, i);
    }

    /**
     * Both fields stay null until set.
     */
    public DCB2() {
    }

    public DCB2(DCB dcb, DCB dcbtsel) {
        this.dcb = dcb;
        this.dcbtsel = dcbtsel;
    }

    public DCB2(Parcel in) {
        // DCB's class loader is passed so the nested objects can be resolved when they are read
        // back. The read order must match the write order.
        this.dcb = in.readParcelable(DCB.class.getClassLoader());
        this.dcbtsel = in.readParcelable(DCB.class.getClassLoader());
    }

    public static final Creator<DCB2> CREATOR = new Creator<DCB2>() {
        @Override
        public DCB2 createFromParcel(Parcel parcel) {
            return new DCB2(parcel);
        }

        @Override
        public DCB2[] newArray(int i) {
            return new DCB2[i];
        }
    };
}
