/*
 * Holds an artist's profile together with a userId, as a mutable bean whose 32 fields each have a
 * getter and setter that pass values straight through. Most fields are Strings, and artistId,
 * userId and genreId are the only ints. profile is an untyped Object and similarArtist is a List
 * of ArtistBrief. Nothing ties paired fields together: setting genreId leaves genre unchanged, and
 * setting nationalityCd leaves nationality as it was.
 */
package com.obdato.musik.model;

import java.util.List;

public class FavArtist extends BaseModel {

    private int artistId;
    /**
     * artistPriority is a String, so ordering artists by it compares text, and "10" sorts before
     * "9".
     */
    private String artistPriority;
    private String artistName;
    private String artistRoleType;
    /**
     * artistRoleType and artistRoleTypeCd are set independently, so keeping them consistent is up
     * to the caller.
     */
    private String artistRoleTypeCd;
    private String nationality;
    private String nationalityCd;
    private String artistNameOrigin;
    private String artistSImgPath;
    private String artistMImgPath;
    /**
     * The large image path is spelled artistLImagePath, in this field and in its accessors, unlike
     * artistSImgPath and artistMImgPath. Any code that matches these names as text must use that
     * spelling.
     */
    private String artistLImagePath;
    private int userId;
    private String groupYN;
    private String domesticYN;
    /**
     * debutDay, birthday and deathday are unparsed Strings, and a null deathday reads the same as
     * one never set.
     */
    private String debutDay;
    private String debutSong;
    private String genre;
    private String hobby;
    private String gender;
    private String birthday;
    private String bloodType;
    private String nickname;
    private String religion;
    private String performYears;
    private String homepage;
    private String facebookUrl;
    private String twitterUrl;
    /**
     * artistGroupMember is a single String rather than a list, stored exactly as given.
     */
    private String artistGroupMember;
    /**
     * profile is typed Object, so callers must cast what getProfile returns to the type they
     * stored, and a wrong cast fails at run time with ClassCastException.
     */
    private Object profile;
    /**
     * The setter keeps the List reference it is given, so later changes to that list show through
     * getSimilarArtist. The field is null until set.
     */
    private List<ArtistBrief> similarArtist;
    private String deathday;
    /**
     * genreId is 0 until set, which cannot be told apart from a stored 0.
     */
    private int genreId;

    public String getArtistGroupMember() {
        return artistGroupMember;
    }

    public int getArtistId() {
        return artistId;
    }

    public String getArtistLImagePath() {
        return artistLImagePath;
    }

    public String getArtistMImgPath() {
        return artistMImgPath;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getArtistNameOrigin() {
        return artistNameOrigin;
    }

    public String getArtistPriority() {
        return artistPriority;
    }

    public String getArtistRoleType() {
        return artistRoleType;
    }

    public String getArtistRoleTypeCd() {
        return artistRoleTypeCd;
    }

    public String getArtistSImgPath() {
        return artistSImgPath;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getBloodType() {
        return bloodType;
    }

    public String getDeathday() {
        return deathday;
    }

    public String getDebutDay() {
        return debutDay;
    }

    public String getDebutSong() {
        return debutSong;
    }

    public String getDomesticYN() {
        return domesticYN;
    }

    public String getFacebookUrl() {
        return facebookUrl;
    }

    public String getGender() {
        return gender;
    }

    public String getGenre() {
        return genre;
    }

    public int getGenreId() {
        return genreId;
    }

    public String getGroupYN() {
        return groupYN;
    }

    public String getHobby() {
        return hobby;
    }

    public String getHomepage() {
        return homepage;
    }

    public String getNationality() {
        return nationality;
    }

    public String getNationalityCd() {
        return nationalityCd;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPerformYears() {
        return performYears;
    }

    public Object getProfile() {
        return profile;
    }

    public String getReligion() {
        return religion;
    }

    public List<ArtistBrief> getSimilarArtist() {
        return similarArtist;
    }

    public String getTwitterUrl() {
        return twitterUrl;
    }

    public int getUserId() {
        return userId;
    }

    public void setArtistGroupMember(String artistGroupMember) {
        this.artistGroupMember = artistGroupMember;
    }

    public void setArtistId(int artistId) {
        this.artistId = artistId;
    }

    public void setArtistLImagePath(String artistLImagePath) {
        this.artistLImagePath = artistLImagePath;
    }

    public void setArtistMImgPath(String artistMImgPath) {
        this.artistMImgPath = artistMImgPath;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setArtistNameOrigin(String artistNameOrigin) {
        this.artistNameOrigin = artistNameOrigin;
    }

    public void setArtistPriority(String artistPriority) {
        this.artistPriority = artistPriority;
    }

    public void setArtistRoleType(String artistRoleType) {
        this.artistRoleType = artistRoleType;
    }

    public void setArtistRoleTypeCd(String artistRoleTypeCd) {
        this.artistRoleTypeCd = artistRoleTypeCd;
    }

    public void setArtistSImgPath(String artistSImgPath) {
        this.artistSImgPath = artistSImgPath;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public void setDeathday(String deathday) {
        this.deathday = deathday;
    }

    public void setDebutDay(String debutDay) {
        this.debutDay = debutDay;
    }

    public void setDebutSong(String debutSong) {
        this.debutSong = debutSong;
    }

    public void setDomesticYN(String domesticYN) {
        this.domesticYN = domesticYN;
    }

    public void setFacebookUrl(String facebookUrl) {
        this.facebookUrl = facebookUrl;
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

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public void setHomepage(String homepage) {
        this.homepage = homepage;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setNationalityCd(String nationalityCd) {
        this.nationalityCd = nationalityCd;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPerformYears(String performYears) {
        this.performYears = performYears;
    }

    public void setProfile(Object profile) {
        this.profile = profile;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

    public void setSimilarArtist(List<ArtistBrief> similarArtist) {
        this.similarArtist = similarArtist;
    }

    public void setTwitterUrl(String twitterUrl) {
        this.twitterUrl = twitterUrl;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

}
