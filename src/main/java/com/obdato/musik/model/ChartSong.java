/*
 * A chart song that adds current and previous ranking strings to the song data from BaseSongModel.
 * It can be copied and passed through an Android Parcel. In both cases the base part is handled
 * first, and the two ranking fields follow in a fixed order.
 */
package com.obdato.musik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChartSong extends BaseSongModel {

    private String ranking;
    private String previousRanking;

    public ChartSong(){
    }

    /**
     * Copies the base fields through the parent copy constructor, then copies both rankings from
     * the source.
     */
    public ChartSong(ChartSong chartSong){
        super(chartSong);
        this.ranking = chartSong.getRanking();
        this.previousRanking = chartSong.getPreviousRanking();
    }

    public String getPreviousRanking() {
        return previousRanking;
    }

    public String getRanking() {
        return ranking;
    }

    public void setPreviousRanking(String previousRanking) {
        this.previousRanking = previousRanking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The base fields go first, and the two rankings are appended after them in the order the
        // Parcel constructor reads them back.
        super.writeToParcel(parcel,i);
        parcel.writeString(this.ranking);
        parcel.writeString(this.previousRanking);
    }

    public ChartSong(Parcel in) {
        // The base fields must be read first, in the order writeToParcel wrote them. Otherwise the
        // ranking strings would come from the wrong place in the Parcel.
        super(in);
        this.ranking = in.readString();
        this.previousRanking = in.readString();
    }

    public static final Parcelable.Creator<ChartSong> CREATOR = new Parcelable.Creator<ChartSong>() {

        @Override
        public ChartSong createFromParcel(Parcel parcel) {
            return new ChartSong(parcel);
        }

        @Override
        public ChartSong[] newArray(int i) {
            return new ChartSong[i];
        }
    };
}
