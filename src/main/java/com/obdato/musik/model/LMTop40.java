/*
 * One chart entry extending BaseSongModel, with current and previous ranking, a link, an image
 * path, two dates, an alias and a type code. It can be copied field by field or sent through a
 * Parcel. In both paths the base class handles its own fields first and this class then adds its
 * eight. A new field must therefore go into writeToParcel, the Parcel constructor and the copy
 * constructor at the same position.
 */
package com.obdato.musik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LMTop40 extends BaseSongModel{

    private int ranking;

    /**
     * Stored beside ranking so a caller can compare the two. No movement value is computed here.
     */
    private int prevRanking;

    private String urlLink;

    private String imgPath;

    private String regDate;

    private String updDate;

    private String aliaseRbt;

    private int type;



    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }

    public int getRanking() {
        return ranking;
    }
    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public int getPrevRanking() {
        return prevRanking;
    }
    public void setPrevRanking(int prevRanking) {
        this.prevRanking = prevRanking;
    }

    public String getUrlLink() {
        return urlLink;
    }
    public void setUrlLink(String urlLink) {
        this.urlLink = urlLink;
    }

    public String getImgPath() {
        return imgPath;
    }
    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getRegDate() {
        return regDate;
    }
    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public String getUpdDate() {
        return updDate;
    }
    public void setUpdDate(String updDate) {
        this.updDate = updDate;
    }

    public String getAliaseRbt() {
        return aliaseRbt;
    }
    public void setAliaseRbt(String aliaseRbt) {
        this.aliaseRbt = aliaseRbt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the base fields first, because the Parcel constructor calls super(in) before
        // reading this class's values.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.ranking);
        dest.writeInt(this.prevRanking);
        dest.writeString(this.urlLink);
        dest.writeString(this.imgPath);
        dest.writeString(this.regDate);
        dest.writeString(this.updDate);
        dest.writeString(this.aliaseRbt);
        dest.writeInt(this.type);
    }

    public LMTop40() {
    }

    /**
     * Copies the base fields through super(src) and then each field here. The Strings are shared
     * with src, but being immutable, neither object can change the other's values.
     */
    public LMTop40(LMTop40 src){
        super(src);
        this.ranking = src.getRanking();
        this.prevRanking = src.getPrevRanking();
        this.urlLink = src.getUrlLink();
        this.imgPath = src.getImgPath();
        this.regDate = src.getRegDate();
        this.updDate = src.getUpdDate();
        this.aliaseRbt = src.getAliaseRbt();
        this.type = src.type;
    }

    /**
     * Reads in exactly the order writeToParcel writes: ranking and prevRanking as ints, five
     * strings, then type. Any mismatch shifts every later value.
     */
    public LMTop40(Parcel in) {
        super(in);
        this.ranking = in.readInt();
        this.prevRanking = in.readInt();
        this.urlLink = in.readString();
        this.imgPath = in.readString();
        this.regDate = in.readString();
        this.updDate = in.readString();
        this.aliaseRbt = in.readString();
        this.type = in.readInt();
    }

    /**
     * The Parcelable contract needs this field; without it Android cannot recreate an LMTop40 from
     * a Parcel.
     */
    public static final Parcelable.Creator<LMTop40> CREATOR = new Parcelable.Creator<LMTop40>() {
        @Override
        public LMTop40 createFromParcel(Parcel source) {
            return new LMTop40(source);
        }

        @Override
        public LMTop40[] newArray(int size) {
            return new LMTop40[size];
        }
    };
}
