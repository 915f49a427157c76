/*
 * Artist record with play totals that Android can pass between components as a Parcelable. The
 * Parcel constructor, used by CREATOR, reads the fourteen fields in the same order writeToParcel
 * writes them. That order differs from the declaration order, so adding or moving a field means
 * editing both methods together.
 */
package com.obdato.musik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MostPlayedArtist extends BaseModel implements Parcelable {

    /**
     * Required by Parcelable; newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<MostPlayedArtist> CREATOR = new Creator<MostPlayedArtist>() {
        public MostPlayedArtist createFromParcel(Parcel parcel) {
            return new MostPlayedArtist(parcel);
        }

        public MostPlayedArtist[] newArray(int size) {
            return new MostPlayedArtist[size];
        }
    };
    private int artistId;
    private String artistLImgPath;
    private String artistMImgPath;
    private String artistName;
    private String artistSImgPath;
    /**
     * domesticYN and groupYN are strings, not booleans, and are passed through unchanged.
     */
    private String domesticYN;
    private String gender;
    private String genre;
    /**
     * genreId is an int while genre is a separate string; nothing here keeps them consistent, and
     * the same holds for nationalityCd and nationality.
     */
    private int genreId;
    private String groupYN;
    private String nationality;
    private String nationalityCd;
    private String srlno;
    /**
     * Held as a string, so ordering artists by it numerically needs parsing first: as text "10"
     * sorts before "9".
     */
    private String totalPlayed;

    public MostPlayedArtist() {
    }

    /**
     * Read order: int artistId; strings artistName, groupYN, domesticYN, nationalityCd; int
     * genreId; then strings gender, the three image paths, nationality, genre, totalPlayed and
     * srlno. Any drift from writeToParcel shifts every later value into the wrong field.
     */
    public MostPlayedArtist(Parcel parcel) {
        this.artistId = parcel.readInt();
        this.artistName = parcel.readString();
        this.groupYN = parcel.readString();
        this.domesticYN = parcel.readString();
        this.nationalityCd = parcel.readString();
        this.genreId = parcel.readInt();
        this.gender = parcel.readString();
        this.artistLImgPath = parcel.readString();
        this.artistMImgPath = parcel.readString();
        this.artistSImgPath = parcel.readString();
        this.nationality = parcel.readString();
        this.genre = parcel.readString();
        this.totalPlayed = parcel.readString();
        this.srlno = parcel.readString();
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public int getArtistId() {
        return this.artistId;
    }

    public String getArtistLImgPath() {
        return this.artistLImgPath;
    }

    public String getArtistMImgPath() {
        return this.artistMImgPath;
    }

    public String getArtistName() {
        return this.artistName;
    }

    public String getArtistSImgPath() {
        return this.artistSImgPath;
    }

    public String getDomesticYN() {
        return this.domesticYN;
    }

    public String getGender() {
        return this.gender;
    }

    public String getGenre() {
        return this.genre;
    }

    public int getGenreId() {
        return this.genreId;
    }

    public String getGroupYN() {
        return this.groupYN;
    }

    public String getNationality() {
        return this.nationality;
    }

    public String getNationalityCd() {
        return this.nationalityCd;
    }

    public String getSrlno() {
        return this.srlno;
    }

    public String getTotalPlayed() {
        return this.totalPlayed;
    }

    public void setArtistId(int artistId) {
        this.artistId = artistId;
    }

    public void setArtistLImgPath(String artistLImgPath) {
        this.artistLImgPath = artistLImgPath;
    }

    public void setArtistMImgPath(String artistMImgPath) {
        this.artistMImgPath = artistMImgPath;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setArtistSImgPath(String artistSImgPath) {
        this.artistSImgPath = artistSImgPath;
    }

    public void setDomesticYN(String domesticYN) {
        this.domesticYN = domesticYN;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setGenreId(int genreId) {
        this.genreId = genreId;
    }

    public void setGroupYN(String groupYN) {
        this.groupYN = groupYN;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setNationalityCd(String nationalityCd) {
        this.nationalityCd = nationalityCd;
    }

    public void setSrlno(String srlno) {
        this.srlno = srlno;
    }

    public void setTotalPlayed(String totalPlayed) {
        this.totalPlayed = totalPlayed;
    }

    /**
     * flags is not used. Null strings survive the round trip as null, since Parcel.writeString
     * accepts null, and artistId and genreId come back as 0 when never set.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.artistId);
        parcel.writeString(this.artistName);
        parcel.writeString(this.groupYN);
        parcel.writeString(this.domesticYN);
        parcel.writeString(this.nationalityCd);
        parcel.writeInt(this.genreId);
        parcel.writeString(this.gender);
        parcel.writeString(this.artistLImgPath);
        parcel.writeString(this.artistMImgPath);
        parcel.writeString(this.artistSImgPath);
        parcel.writeString(this.nationality);
        parcel.writeString(this.genre);
        parcel.writeString(this.totalPlayed);
        parcel.writeString(this.srlno);
    }
}
