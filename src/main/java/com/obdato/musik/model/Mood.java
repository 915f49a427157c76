/*
 * Mood entry that Android can pass between components as a Parcelable. writeToParcel writes the
 * seven fields in one fixed order and the Parcel constructor reads them back in that same order;
 * CREATOR uses that constructor to rebuild instances and allocates arrays.
 */
package com.obdato.musik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Mood extends BaseModel implements Parcelable {

    public static final Creator<Mood> CREATOR = new Creator<Mood>() {
        public Mood createFromParcel(Parcel parcel) {
            return new Mood(parcel);
        }

        public Mood[] newArray(int size) {
            return new Mood[size];
        }
    };
    private String moodDesc;
    private int moodId;
    private String moodLImgPath;
    private String moodMImgPath;
    private String moodName;
    private String moodSImgPath;
    /**
     * Stored as given; this class does no sorting by it.
     */
    private int orderNum;

    public Mood() {
    }

    /**
     * Must mirror writeToParcel exactly: int moodId, then moodName, moodDesc, the three image
     * paths, then int orderNum. Swapping two reads of the same type silently puts values in the
     * wrong fields; swapping an int read with a string read misreads everything after it.
     */
    public Mood(Parcel parcel) {
        this.moodId = parcel.readInt();
        this.moodName = parcel.readString();
        this.moodDesc = parcel.readString();
        this.moodLImgPath = parcel.readString();
        this.moodMImgPath = parcel.readString();
        this.moodSImgPath = parcel.readString();
        this.orderNum = parcel.readInt();
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public String getMoodDesc() {
        return this.moodDesc;
    }

    public int getMoodId() {
        return this.moodId;
    }

    public String getMoodLImgPath() {
        return this.moodLImgPath;
    }

    public String getMoodMImgPath() {
        return this.moodMImgPath;
    }

    public String getMoodName() {
        return this.moodName;
    }

    public String getMoodSImgPath() {
        return this.moodSImgPath;
    }

    public int getOrderNum() {
        return this.orderNum;
    }

    public void setMoodDesc(String moodDesc) {
        this.moodDesc = moodDesc;
    }

    public void setMoodId(int moodId) {
        this.moodId = moodId;
    }

    public void setMoodLImgPath(String moodLImgPath) {
        this.moodLImgPath = moodLImgPath;
    }

    public void setMoodMImgPath(String moodMImgPath) {
        this.moodMImgPath = moodMImgPath;
    }

    public void setMoodName(String moodName) {
        this.moodName = moodName;
    }

    public void setMoodSImgPath(String moodSImgPath) {
        this.moodSImgPath = moodSImgPath;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    /**
     * flags is not used. Parcel.writeString accepts null, so unset strings come back as null, and
     * unset ints come back as 0.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.moodId);
        parcel.writeString(this.moodName);
        parcel.writeString(this.moodDesc);
        parcel.writeString(this.moodLImgPath);
        parcel.writeString(this.moodMImgPath);
        parcel.writeString(this.moodSImgPath);
        parcel.writeInt(this.orderNum);
    }
}
