/*
 * Carries a song's summary, made of the fields inherited from BaseSongModel plus prices, disk
 * number, title and hit flags, a recommendation flag and the playlist it belongs to, and moves it
 * across Android Parcels. writeToParcel and the Parcel constructor form a pair: the constructor
 * reads the same fields in the same order that writeToParcel writes them. CREATOR routes
 * unparceling to that constructor. A copy constructor duplicates an instance through getters, and
 * the no-arg constructor leaves the playlist fields at their defaults.
 */
package com.obdato.musik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SongBrief extends BaseSongModel implements Parcelable {
    /**
     * Hands inherited state to the base copy constructor, then copies all nine fields this class
     * declares through the source's getters.
     */
    public SongBrief(SongBrief parcel) {
        super(parcel);

        this.nonDrmPrice = parcel.getNonDrmPrice();
        this.drmPrice = parcel.getDrmPrice();
        this.adultYN = parcel.getAdultYN();
        this.diskNo = parcel.getDiskNo();
        this.titleSongYN = parcel.getTitleSongYN();
        this.hitSongYN = parcel.getHitSongYN();
        this.isRecommended = parcel.isRecommended();
        this.playlistId = parcel.getPlaylistId();
        this.playlistTitle = parcel.getPlaylistTitle();
    }

    /**
     * Reads inherited and own fields in one interleaved sequence instead of letting the base read
     * its part, so each read here must sit at the same position as its write in writeToParcel. A
     * shifted read takes bytes meant for another field. The implicit no-arg base constructor and
     * the field initializers run first, so the -1 and the empty title are replaced by the parcel's
     * values.
     */
    public SongBrief(Parcel in) {
        premiumYN = in.readString();
        songId = in.readInt();
        songName = in.readString();
        artistName = in.readString();
        nonDrmPrice = in.readInt();
        albumName = in.readString();
        sellStreamYN = in.readString();
        playtime = in.readInt();
        artistId = in.readInt();
        albumId = in.readInt();
        drmPrice = in.readInt();
        availableYN = in.readString();
        adultYN = in.readString();
        modYN = in.readString();
        vodYN = in.readString();
        sellDrmYN = in.readString();
        sellNonDrmYN = in.readString();
        sellAlacarteYN = in.readString();
        slfLyricYN = in.readString();
        textLyricYN = in.readString();
        rtYN = in.readString();
        rbtYN = in.readString();
        diskNo = in.readInt();
        titleSongYN = in.readString();
        hitSongYN = in.readString();
        // Booleans travel as one byte, and any non-zero byte reads back as true.
        isRecommended = in.readByte() != 0;
        playlistId = in.readInt();
        playlistTitle = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays. SongQueue also passes it to
     * createTypedArrayList to read its nested song list.
     */
    public static final Creator<SongBrief> CREATOR = new Creator<SongBrief>() {
        @Override
        public SongBrief createFromParcel(Parcel in) {
            return new SongBrief(in);
        }

        @Override
        public SongBrief[] newArray(int size) {
            return new SongBrief[size];
        }
    };

    public SongBrief() {
        super();
    }

    private int nonDrmPrice;
    private int drmPrice;
    private String adultYN;
    private int diskNo;
    private String titleSongYN;
    private String hitSongYN;
    private boolean isRecommended;
    /**
     * A no-arg instance starts with playlistId -1 and an empty playlistTitle until a setter or a
     * parcel replaces them.
     */
    private int playlistId = -1;
    private String playlistTitle = "";

    public String getAdultYN() {
        return adultYN;
    }

    public int getDiskNo() {
        return diskNo;
    }

    public int getDrmPrice() {
        return drmPrice;
    }

    public String getHitSongYN() {
        return hitSongYN;
    }

    public int getNonDrmPrice() {
        return nonDrmPrice;
    }

    public int getPlaylistId() {
        return playlistId;
    }

    public String getPlaylistTitle() {
        return playlistTitle;
    }

    public String getTitleSongYN() {
        return titleSongYN;
    }

    public boolean isRecommended() {
        return isRecommended;
    }

    public void setAdultYN(String adultYN) {
        this.adultYN = adultYN;
    }

    public void setDiskNo(int diskNo) {
        this.diskNo = diskNo;
    }

    public void setDrmPrice(int drmPrice) {
        this.drmPrice = drmPrice;
    }

    public void setHitSongYN(String hitSongYN) {
        this.hitSongYN = hitSongYN;
    }

    public void setNonDrmPrice(int nonDrmPrice) {
        this.nonDrmPrice = nonDrmPrice;
    }

    public void setPlaylistId(int playlistId) {
        this.playlistId = playlistId;
    }

    public void setPlaylistTitle(String playlistTitle) {
        this.playlistTitle = playlistTitle;
    }

    public void setRecommended(boolean recommended) {
        isRecommended = recommended;
    }

    public void setTitleSongYN(String titleSongYN) {
        this.titleSongYN = titleSongYN;
    }

    /**
     * Returns 0 because only strings, ints and a byte are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes base fields directly alongside this class's own fields. A base field that should
     * survive parceling must be added both here and in the Parcel constructor, at matching
     * positions.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(premiumYN);
        dest.writeInt(songId);
        dest.writeString(songName);
        dest.writeString(artistName);
        dest.writeInt(nonDrmPrice);
        dest.writeString(albumName);
        dest.writeString(sellStreamYN);
        dest.writeInt(playtime);
        dest.writeInt(artistId);
        dest.writeInt(albumId);
        dest.writeInt(drmPrice);
        dest.writeString(availableYN);
        dest.writeString(adultYN);
        dest.writeString(modYN);
        dest.writeString(vodYN);
        dest.writeString(sellDrmYN);
        dest.writeString(sellNonDrmYN);
        dest.writeString(sellAlacarteYN);
        dest.writeString(slfLyricYN);
        dest.writeString(textLyricYN);
        dest.writeString(rtYN);
        dest.writeString(rbtYN);
        dest.writeInt(diskNo);
        dest.writeString(titleSongYN);
        dest.writeString(hitSongYN);
        dest.writeByte((byte) (isRecommended ? 1 : 0));
        dest.writeInt(playlistId);
        dest.writeString(playlistTitle);
    }

}
