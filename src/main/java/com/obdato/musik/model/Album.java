/*
 * Holds one album's data and implements Parcelable so it can travel inside a Parcel. writeToParcel
 * writes 27 values in a fixed order, and the Album(Parcel) constructor reads them back in that
 * same order; CREATOR calls that constructor. adUnitId, agency, albumReview, isAds and seriesNo
 * are not written, so after a round trip they come back null or false. isPodcast is the only
 * method that derives a value, and it works from albumTypeCd or genreId.
 */
package com.obdato.musik.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class Album extends BaseModel implements Parcelable {
    private int totalPlayCnt;
    private String albumName;
    private String albumLImgPath;
    private String albumSImgPath;
    private String albumTypeCd;
    private int diskCnt;
    private int totalSongCnt;
    private String domesticYN;
    private String orderIssueDate;
    private String issueCountryCd;
    private String sellCompany;
    private int recommendCnt;
    private int opposeCnt;
    private String albumType;
    private String albumNameOrigin;
    private String mainArtistName;
    private int albumId;
    private int mainArtistId;
    private String albumMImgPath;
    private String genreId;
    private String issueDate;
    private String adultYN;
    private String mainSongId;
    private String mainSongName;
    private String genre;
    private boolean isPurchased;
    /**
     * adUnitId is not parcelled, so it survives only while the same object is reused.
     */
    private String adUnitId;
    /**
     * agency, albumReview and seriesNo are typed Object, so they hold whatever value is assigned
     * and callers must check the runtime type.
     */
    private Object agency;
    private Object albumReview;
    private boolean isAds;
    private Object seriesNo;
    /**
     * Written and read as a nested Parcelable. A null value here round-trips as null.
     */
    private PaymentInfo paymentInfo;

    /**
     * Leaves every field at its default: ints are 0, Strings and objects are null, and booleans
     * are false.
     */
    public Album() {
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAdultYN() {
        return adultYN;
    }

    public Object getAgency() {
        return agency;
    }

    public int getAlbumId() {
        return albumId;
    }

    public String getAlbumLImgPath() {
        return albumLImgPath;
    }

    public String getAlbumMImgPath() {
        return albumMImgPath;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getAlbumNameOrigin() {
        return albumNameOrigin;
    }

    public Object getAlbumReview() {
        return albumReview;
    }

    public String getAlbumSImgPath() {
        return albumSImgPath;
    }

    public String getAlbumType() {
        return albumType;
    }

    public String getAlbumTypeCd() {
        return albumTypeCd;
    }

    public int getDiskCnt() {
        return diskCnt;
    }

    public String getDomesticYN() {
        return domesticYN;
    }

    public String getGenre() {
        return genre;
    }

    public String getGenreId() {
        return genreId;
    }

    public String getIssueCountryCd() {
        return issueCountryCd;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public int getMainArtistId() {
        return mainArtistId;
    }

    public String getMainArtistName() {
        return mainArtistName;
    }

    public String getMainSongId() {
        return mainSongId;
    }

    public String getMainSongName() {
        return mainSongName;
    }

    public int getOpposeCnt() {
        return opposeCnt;
    }

    public String getOrderIssueDate() {
        return orderIssueDate;
    }

    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }

    public int getRecommendCnt() {
        return recommendCnt;
    }

    public String getSellCompany() {
        return sellCompany;
    }

    public Object getSeriesNo() {
        return seriesNo;
    }

    public int getTotalPlayCnt() {
        return totalPlayCnt;
    }

    public int getTotalSongCnt() {
        return totalSongCnt;
    }

    /**
     * isAds is never parcelled, so an entry passed through a Parcel comes back with isAds false.
     */
    public boolean isAds() {
        return isAds;
    }

    /**
     * When albumTypeCd is set, it alone decides the result: true only for AT0020, whatever genreId
     * holds. Only when albumTypeCd is null does genreId count, and it must be longer than two
     * characters and start with 11. For example, null with 1101 gives true, null with 11 gives
     * false, and AT0010 with 1101 gives false.
     */
    public boolean isPodcast() {
        if(albumTypeCd != null)
            return albumTypeCd.equals("AT0020");

        // TextUtils.isEmpty rules out null and empty before length and substring run, so neither
        // call can throw.
        return !TextUtils.isEmpty(genreId) && genreId.length() > 2 && genreId.substring(0, 2).equals("11");
    }

    public boolean isPurchased() {
        return isPurchased;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAds(boolean ads) {
        isAds = ads;
    }

    public void setAdultYN(String adultYN) {
        this.adultYN = adultYN;
    }

    public void setAgency(Object agency) {
        this.agency = agency;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setAlbumLImgPath(String albumLImgPath) {
        this.albumLImgPath = albumLImgPath;
    }

    public void setAlbumMImgPath(String albumMImgPath) {
        this.albumMImgPath = albumMImgPath;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setAlbumNameOrigin(String albumNameOrigin) {
        this.albumNameOrigin = albumNameOrigin;
    }

    public void setAlbumReview(Object albumReview) {
        this.albumReview = albumReview;
    }

    public void setAlbumSImgPath(String albumSImgPath) {
        this.albumSImgPath = albumSImgPath;
    }

    public void setAlbumType(String albumType) {
        this.albumType = albumType;
    }

    public void setAlbumTypeCd(String albumTypeCd) {
        this.albumTypeCd = albumTypeCd;
    }

    public void setDiskCnt(int diskCnt) {
        this.diskCnt = diskCnt;
    }

    public void setDomesticYN(String domesticYN) {
        this.domesticYN = domesticYN;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setGenreId(String genreId) {
        this.genreId = genreId;
    }

    public void setIssueCountryCd(String issueCountryCd) {
        this.issueCountryCd = issueCountryCd;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public void setMainArtistId(int mainArtistId) {
        this.mainArtistId = mainArtistId;
    }

    public void setMainArtistName(String mainArtistName) {
        this.mainArtistName = mainArtistName;
    }

    public void setMainSongId(String mainSongId) {
        this.mainSongId = mainSongId;
    }

    public void setMainSongName(String mainSongName) {
        this.mainSongName = mainSongName;
    }

    public void setOpposeCnt(int opposeCnt) {
        this.opposeCnt = opposeCnt;
    }

    public void setOrderIssueDate(String orderIssueDate) {
        this.orderIssueDate = orderIssueDate;
    }

    public void setPaymentInfo(PaymentInfo paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    public void setPurchased(boolean purchased) {
        isPurchased = purchased;
    }

    public void setRecommendCnt(int recommendCnt) {
        this.recommendCnt = recommendCnt;
    }

    public void setSellCompany(String sellCompany) {
        this.sellCompany = sellCompany;
    }

    public void setSeriesNo(Object seriesNo) {
        this.seriesNo = seriesNo;
    }

    public void setTotalPlayCnt(int totalPlayCnt) {
        this.totalPlayCnt = totalPlayCnt;
    }

    public void setTotalSongCnt(int totalSongCnt) {
        this.totalSongCnt = totalSongCnt;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order and types here must match the Album(Parcel) constructor exactly. Adding,
        // removing or reordering a field on only one side shifts every later read and corrupts the
        // rebuilt object.
        dest.writeInt(this.totalPlayCnt);
        dest.writeString(this.albumName);
        dest.writeString(this.albumLImgPath);
        dest.writeString(this.albumSImgPath);
        dest.writeString(this.albumTypeCd);
        dest.writeInt(this.diskCnt);
        dest.writeInt(this.totalSongCnt);
        dest.writeString(this.domesticYN);
        dest.writeString(this.orderIssueDate);
        dest.writeString(this.issueCountryCd);
        dest.writeString(this.sellCompany);
        dest.writeInt(this.recommendCnt);
        dest.writeInt(this.opposeCnt);
        dest.writeString(this.albumType);
        dest.writeString(this.albumNameOrigin);
        dest.writeString(this.mainArtistName);
        dest.writeInt(this.albumId);
        dest.writeInt(this.mainArtistId);
        dest.writeString(this.albumMImgPath);
        dest.writeString(this.genreId);
        dest.writeString(this.issueDate);
        dest.writeString(this.adultYN);
        dest.writeString(this.mainSongId);
        dest.writeString(this.mainSongName);
        dest.writeString(this.genre);
        // The flag is written as byte 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte(this.isPurchased ? (byte) 1 : (byte) 0);
        // flags are passed on so that PaymentInfo writes itself under the same conditions as this
        // album.
        dest.writeParcelable(this.paymentInfo, flags);
    }

    /**
     * Rebuilds an album from a Parcel written by writeToParcel. Fields that writeToParcel skips
     * keep their defaults here.
     */
    public Album(Parcel in) {
        this.totalPlayCnt = in.readInt();
        this.albumName = in.readString();
        this.albumLImgPath = in.readString();
        this.albumSImgPath = in.readString();
        this.albumTypeCd = in.readString();
        this.diskCnt = in.readInt();
        this.totalSongCnt = in.readInt();
        this.domesticYN = in.readString();
        this.orderIssueDate = in.readString();
        this.issueCountryCd = in.readString();
        this.sellCompany = in.readString();
        this.recommendCnt = in.readInt();
        this.opposeCnt = in.readInt();
        this.albumType = in.readString();
        this.albumNameOrigin = in.readString();
        this.mainArtistName = in.readString();
        this.albumId = in.readInt();
        this.mainArtistId = in.readInt();
        this.albumMImgPath = in.readString();
        this.genreId = in.readString();
        this.issueDate = in.readString();
        this.adultYN = in.readString();
        this.mainSongId = in.readString();
        this.mainSongName = in.readString();
        this.genre = in.readString();
        this.isPurchased = in.readByte() != 0;
        // PaymentInfo's class loader is passed so that the nested object's class can be found when
        // it is read back.
        this.paymentInfo = (PaymentInfo) in.readParcelable(PaymentInfo.class.getClassLoader());
    }

    /**
     * CREATOR is the static field Android looks up to rebuild Album objects from a Parcel.
     * createFromParcel delegates to Album(Parcel).
     */
    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel source) {
            return new Album(source);
        }

        @Override
        public Album[] newArray(int size) {
            // Only allocates the array, and its elements start out null.
            return new Album[size];
        }
    };
}
