/*
 * A company's id and name travel through a Parcel: writeToParcel writes the int first and then the
 * string, and the Parcel constructor reads them back in that same order.
 */
package com.obdato.musik.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The company of a radio station; it travels inside RadioModel's parcel.
 */
public class Company extends BaseModel implements Parcelable {
    private int id;
    private String name;

    public Company() {
    }

    /**
     * The reads must match writeToParcel's order. Reading the string first would put the wrong
     * data into both id and name.
     */
    protected Company(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    public static final Creator<Company> CREATOR = new Creator<Company>() {
        @Override
        public Company createFromParcel(Parcel source) {
            return new Company(source);
        }

        @Override
        public Company[] newArray(int size) {
            return new Company[size];
        }
    };
}
