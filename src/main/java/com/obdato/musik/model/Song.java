/*
 * Describes one song, adding album position, pricing, lyric text and playlist fields to those of
 * BaseSongModel, and makes the whole set Parcelable. writeToParcel and the Parcel constructor move
 * 34 values, inherited and own fields interleaved, in one fixed sequence, so both must change
 * together. The BaseSongModel constructor copies through super and leaves the fields declared here
 * at their defaults.
 */
package com.obdato.musik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Song extends BaseSongModel implements Parcelable {
    private int playlistId;
    /**
     * Separate product ids and prices for the DRM and non-DRM forms; the prices are floats that
     * default to 0.0.
     */
    private String drmPaymentProdId, nonDrmPaymentProdId;
    private float drmPrice, nonDrmPrice;
    private String adultYN, lcStatusCd;
    private String songNameOrigin, issueDate, playlistTitle, titleSongYN, hitSongYN;
    private String textLyric, domesticYn;
    /**
     * Disk and track numbers are not range-checked, so 0 can mean either never set or a real zero.
     */
    private int diskNo, trackNo;

    /**
     * Leaves every field at its default, null strings and zero numbers, for setters or a parser to
     * fill.
     */
    public Song() {
    }

    public String getAdultYN() {
        return adultYN;
    }

    public int getDiskNo() {
        return diskNo;
    }

    public String getDomesticYn() {
        return domesticYn;
    }

    public String getDrmPaymentProdId() {
        return drmPaymentProdId;
    }

    public float getDrmPrice() {
        return drmPrice;
    }

    public String getHitSongYN() {
        return hitSongYN;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public String getLcStatusCd() {
        return lcStatusCd;
    }

    public String getNonDrmPaymentProdId() {
        return nonDrmPaymentProdId;
    }

    public float getNonDrmPrice() {
        return nonDrmPrice;
    }

    public int getPlaylistId() {
        return playlistId;
    }

    public String getPlaylistTitle() {
        return playlistTitle;
    }

    public String getSongNameOrigin() {
        return songNameOrigin;
    }

    public String getTextLyric() {
        return textLyric;
    }

    public String getTitleSongYN() {
        return titleSongYN;
    }

    public int getTrackNo() {
        return trackNo;
    }

    public void setAdultYN(String adultYN) {
        this.adultYN = adultYN;
    }

    public void setDiskNo(int diskNo) {
        this.diskNo = diskNo;
    }

    public void setDomesticYn(String domesticYn) {
        this.domesticYn = domesticYn;
    }

    public void setDrmPaymentProdId(String drmPaymentProdId) {
        this.drmPaymentProdId = drmPaymentProdId;
    }

    public void setDrmPrice(float drmPrice) {
        this.drmPrice = drmPrice;
    }

    public void setHitSongYN(String hitSongYN) {
        this.hitSongYN = hitSongYN;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public void setLcStatusCd(String lcStatusCd) {
        this.lcStatusCd = lcStatusCd;
    }

    public void setNonDrmPaymentProdId(String nonDrmPaymentProdId) {
        this.nonDrmPaymentProdId = nonDrmPaymentProdId;
    }

    public void setNonDrmPrice(float nonDrmPrice) {
        this.nonDrmPrice = nonDrmPrice;
    }

    public void setPlaylistId(int playlistId) {
        this.playlistId = playlistId;
    }

    public void setPlaylistTitle(String playlistTitle) {
        this.playlistTitle = playlistTitle;
    }

    /**
     * The parameter name differs, but it sets songNameOrigin.
     */
    public void setSongNameOrigin(String songName_origin) {
        this.songNameOrigin = songName_origin;
    }

    public void setTextLyric(String textLyric) {
        this.textLyric = textLyric;
    }

    public void setTitleSongYN(String titleSongYN) {
        this.titleSongYN = titleSongYN;
    }

    public void setTrackNo(int trackNo) {
        this.trackNo = trackNo;
    }

    /**
     * Returning 0 signals no file descriptors or other special objects in the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters here: 34 writes of 25 strings, 7 ints and 2 floats, read back in the same
        // order by Song(Parcel). Base fields such as premiumYN and songId are written directly, so
        // they must stay accessible from this subclass.
        dest.writeString(premiumYN);
        dest.writeInt(songId);
        dest.writeString(songName);
        dest.writeString(songNameOrigin);
        // diskNo and trackNo sit between songNameOrigin and playtime, and any new field must go in
        // the same slot on both sides.
        dest.writeInt(diskNo);
        dest.writeInt(trackNo);
        dest.writeInt(playtime);
        dest.writeString(titleSongYN);
        dest.writeString(hitSongYN);
        dest.writeString(modYN);
        dest.writeString(vodYN);
        dest.writeString(rtYN);
        dest.writeString(rbtYN);
        dest.writeString(textLyricYN);
        dest.writeString(slfLyricYN);
        dest.writeInt(albumId);
        dest.writeInt(artistId);
        dest.writeString(issueDate);
        dest.writeString(sellStreamYN);
        dest.writeString(sellDrmYN);
        dest.writeString(sellNonDrmYN);
        dest.writeString(sellAlacarteYN);
        dest.writeString(drmPaymentProdId);
        // Prices are written with writeFloat and read with readFloat at the same positions; mixing
        // them with int calls would misread the bytes.
        dest.writeFloat(drmPrice);
        dest.writeString(nonDrmPaymentProdId);
        dest.writeFloat(nonDrmPrice);
        dest.writeString(adultYN);
        dest.writeString(lcStatusCd);
        dest.writeString(albumName);
        dest.writeString(artistName);
        dest.writeString(textLyric);
        dest.writeInt(playlistId);
        dest.writeString(playlistTitle);
        // This is the last value written, so domesticYn must also be the last one read.
        dest.writeString(domesticYn);
    }

    /**
     * Copies the base song fields through the superclass, while the fields declared in Song stay
     * null or 0.
     */
    public Song(BaseSongModel model) {
        super(model);
    }

    /**
     * Reads by position, so a missing or extra read shifts every later field; for example,
     * skipping the songName read puts its value into songNameOrigin and moves everything after it
     * by one.
     */
    public Song(Parcel in) {
        premiumYN = in.readString();
        songId = in.readInt();
        songName = in.readString();
        songNameOrigin = in.readString();
        diskNo = in.readInt();
        trackNo = in.readInt();
        playtime = in.readInt();
        titleSongYN = in.readString();
        hitSongYN = in.readString();
        modYN = in.readString();
        vodYN = in.readString();
        rtYN = in.readString();
        rbtYN = in.readString();
        textLyricYN = in.readString();
        slfLyricYN = in.readString();
        albumId = in.readInt();
        artistId = in.readInt();
        issueDate = in.readString();
        sellStreamYN = in.readString();
        sellDrmYN = in.readString();
        sellNonDrmYN = in.readString();
        sellAlacarteYN = in.readString();
        drmPaymentProdId = in.readString();
        drmPrice = in.readFloat();
        nonDrmPaymentProdId = in.readString();
        nonDrmPrice = in.readFloat();
        adultYN = in.readString();
        lcStatusCd = in.readString();
        albumName = in.readString();
        artistName = in.readString();
        textLyric = in.readString();
        playlistId = in.readInt();
        playlistTitle = in.readString();
        domesticYn = in.readString();
    }

    /**
     * Android looks up this field by name when unparceling. It delegates to the Parcel
     * constructor, and newArray returns a null-filled array.
     */
    public static final Parcelable.Creator<Song> CREATOR

            = new Parcelable.Creator<Song>() {

        @Override
        public Song createFromParcel(Parcel source) {
            return new Song(source);
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }

    };
}
