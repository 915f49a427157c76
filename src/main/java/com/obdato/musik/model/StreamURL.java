/*
 * Holds up to four stream address strings (main, hls, m3u, pls) and can be passed between Android
 * components as a Parcelable. An instance can be built empty and filled by setters, rebuilt
 * through CREATOR and the Parcel constructor, or refilled in place with readFromParcel.
 */
package com.obdato.musik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StreamURL implements Parcelable {
    private String main;
    private String hls;
    private String m3u;
    private String pls;

    /**
     * An empty object whose four strings stay null until setters or readFromParcel fill them.
     */
    public StreamURL() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getHls() {
        return hls;
    }

    public String getM3u() {
        return m3u;
    }

    public String getMain() {
        return main;
    }

    public String getPls() {
        return pls;
    }

    /**
     * Overwrites all four fields on an existing object and must read in the same order
     * writeToParcel writes; the Parcel constructor repeats this sequence, so all three must change
     * together.
     */
    public void readFromParcel(Parcel in) {
        main = in.readString();
        hls = in.readString();
        m3u = in.readString();
        pls = in.readString();
    }

    public void setHls(String hls) {
        this.hls = hls;
    }

    public void setM3u(String m3u) {
        this.m3u = m3u;
    }

    public void setMain(String main) {
        this.main = main;
    }

    public void setPls(String pls) {
        this.pls = pls;
    }

    /**
     * Writes main, hls, m3u, pls in that order; both reading paths depend on this sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(main);
        dest.writeString(hls);
        dest.writeString(m3u);
        dest.writeString(pls);
    }

    /**
     * Must stay public, static and named CREATOR for Android to rebuild StreamURL objects.
     */
    public static final Creator<StreamURL> CREATOR = new Creator<StreamURL>() {
        @Override
        public StreamURL createFromParcel(Parcel in) {
            return new StreamURL(in);
        }

        @Override
        public StreamURL[] newArray(int size) {
            return new StreamURL[size];
        }
    };

    /**
     * Does the same reads as readFromParcel, but for a new instance.
     */
    public StreamURL(Parcel in) {
        this.main = in.readString();
        this.hls = in.readString();
        this.m3u = in.readString();
        this.pls = in.readString();
    }
}
