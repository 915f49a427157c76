/*
 * Holds one location entry for a trending map: name and id, map coordinates, a bounding box, a
 * colour, a ranking, a play count and content references. It can be passed between Android
 * components as a Parcel, and the Parcel constructor reads fields in exactly the order
 * writeToParcel writes them. Instances sort by location name through compareTo.
 */
package com.obdato.musik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TrendingProvince extends BaseModel implements Parcelable, Comparable {

    private String contentType;
    private String param1;
    private String param2;
    private String param3;
    private String imgPath;
    private String contentId;
    private int locId;
    private String locName;
    private String longlat;
    private int mapX;
    private int mapY;
    private long regDate;
    /**
     * Colour text that may lack its '#'; getRgb adds the prefix on demand.
     */
    private String rgb;
    /**
     * Bounding box edges, stored and parceled as plain ints.
     */
    private int top;
    private int bottom;
    private int left;
    private int right;
    private int ranking;
    private String defaultCenter;
    private int playCnt;

    /**
     * Reads values in the same order writeToParcel writes them, which differs from declaration
     * order (param2 and regDate come before param1). Adding, removing or reordering a field must
     * be done in both places, or every later value is read into the wrong field.
     */
    public TrendingProvince(Parcel parcel) {
        contentType = parcel.readString();
        param2 = parcel.readString();
        regDate = parcel.readLong();
        param1 = parcel.readString();
        param3 = parcel.readString();
        imgPath = parcel.readString();
        contentId = parcel.readString();
        locId = parcel.readInt();
        locName = parcel.readString();
        mapX = parcel.readInt();
        mapY = parcel.readInt();
        longlat = parcel.readString();
        rgb = parcel.readString();
        top = parcel.readInt();
        bottom = parcel.readInt();
        left = parcel.readInt();
        right = parcel.readInt();
        ranking = parcel.readInt();
        defaultCenter = parcel.readString();
        playCnt = parcel.readInt();
    }

    /**
     * Orders by locName using String comparison, so "Alpha" against "Beta" gives a negative
     * number. A null or non-TrendingProvince argument returns -1, and a null locName on this
     * object throws NullPointerException.
     */
    @Override
    public int compareTo(Object object) {
        if (object != null && object instanceof TrendingProvince) {
            return this.getLocName().compareTo(((TrendingProvince) object).getLocName());
        }
        return -1;
    }

    /**
     * Lets Android rebuild instances from a Parcel through the Parcel constructor and create typed
     * arrays of them.
     */
    public static final Parcelable.Creator<TrendingProvince> CREATOR
            = new Parcelable.Creator<TrendingProvince>() {
        @Override
        public TrendingProvince createFromParcel(Parcel in) {
            return new TrendingProvince(in);
        }

        @Override
        public TrendingProvince[] newArray(int size) {
            return new TrendingProvince[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getBottom() {
        return bottom;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getDefaultCenter() {
        return defaultCenter;
    }

    public String getImgPath() {
        return imgPath;
    }

    public int getLeft() {
        return left;
    }

    public int getLocId() {
        return locId;
    }

    public String getLocName() {
        return locName;
    }

    public String getLonglat() {
        return longlat;
    }

    public int getMapX() {
        return mapX;
    }

    public int getMapY() {
        return mapY;
    }

    public String getParam1() {
        return param1;
    }

    public String getParam2() {
        return param2;
    }

    public String getParam3() {
        return param3;
    }

    public int getPlayCnt() {
        return playCnt;
    }

    public int getRanking() {
        return ranking;
    }

    public long getRegDate() {
        return regDate;
    }

    /**
     * Adds a leading '#' when it is missing and saves the result back into rgb, so "FF8800"
     * becomes "#FF8800" on the first call and later calls and writeToParcel see the prefixed
     * value. A null rgb throws NullPointerException.
     */
    public String getRgb() {
        if (!rgb.contains("#")) {
            rgb = "#" + rgb;
        }
        return rgb;
    }

    public int getRight() {
        return right;
    }

    public int getTop() {
        return top;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setDefaultCenter(String defaultCenter) {
        this.defaultCenter = defaultCenter;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setLocId(int locId) {
        this.locId = locId;
    }

    public void setLocName(String locName) {
        this.locName = locName;
    }

    public void setLonglat(String longlat) {
        this.longlat = longlat;
    }

    public void setMapX(int mapX) {
        this.mapX = mapX;
    }

    public void setMapY(int mapY) {
        this.mapY = mapY;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public void setParam3(String param3) {
        this.param3 = param3;
    }

    public void setPlayCnt(int playCnt) {
        this.playCnt = playCnt;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public void setRegDate(long regDate) {
        this.regDate = regDate;
    }

    public void setRgb(String rgb) {
        this.rgb = rgb;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public void setTop(int top) {
        this.top = top;
    }

    /**
     * Writes every field in the order the Parcel constructor reads them back. rgb goes out as
     * stored, so it has a '#' only if getRgb has already run or the value already had one.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeString(contentType);
        parcel.writeString(param2);
        parcel.writeLong(regDate);
        parcel.writeString(param1);
        parcel.writeString(param3);
        parcel.writeString(imgPath);
        parcel.writeString(contentId);
        parcel.writeInt(locId);
        parcel.writeString(locName);
        parcel.writeInt(mapX);
        parcel.writeInt(mapY);
        parcel.writeString(longlat);
        parcel.writeString(rgb);
        parcel.writeInt(top);
        parcel.writeInt(bottom);
        parcel.writeInt(left);
        parcel.writeInt(right);
        parcel.writeInt(ranking);
        parcel.writeString(defaultCenter);
        parcel.writeInt(playCnt);
    }
}
