/*
 * Holds one artist's profile as plain fields that are filled through setters and read through
 * getters, and lets the object travel inside an Android Parcel. writeToParcel writes the fields in
 * a fixed sequence, and the private Parcel constructor reads them back in that same sequence. The
 * two must therefore change together: a field added, removed or moved on one side only shifts
 * every later value into the wrong field. isPodcaster derives a flag from the role code, and falls
 * back to the genre id when the role code is null. No other method checks or converts values, so
 * dates, flags and codes stay raw strings.
 */
package com.obdato.musik.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class Artist extends BaseModel implements Parcelable {

	/**
	 * Leaves every String field null and every int field 0. Objects rebuilt from a Parcel go
	 * through the private constructor instead.
	 */
	public Artist()
	{

	}

	/**
	 * Stays 0 until set, and is written first to the Parcel.
	 */
	private int artistId;
	private String artistName;
	private String artistNameOrigin;
	private String nickname;
	/**
	 * Flag-like fields such as this one are kept as raw strings; nothing in this class parses or
	 * checks their values.
	 */
	private String groupYN;
	/**
	 * When non-null, this code alone decides isPodcaster, whatever genreId holds.
	 */
	private String artistRoleTypeCd;
	private String domesticYN;
	private String nationalityCd;
	/**
	 * Consulted by isPodcaster only when artistRoleTypeCd is null, and then only through its first
	 * two characters.
	 */
	private String genreId;
	/**
	 * Day values are stored as given; no date format is enforced or parsed here.
	 */
	private String birthday;
	private String deathday;
	private String debutDay;
	private String performYears;
	private String gender;
	private String bloodType;
	private String religion;
	private String hobby;
	private String artistPriority;
	private String homepage;
	private String twitterUrl;
	private String facebookUrl;
	private String artistLImgPath;
	private String artistMImgPath;
	private String artistSImgPath;
	private String profile;
	/**
	 * Separate from artistRoleTypeCd; isPodcaster never looks at this field.
	 */
	private String artistRoleType;
	private String nationality;
	private String genre; //genre 이름
	private String artistGroupMember;
	private String followYn;
	/**
	 * Both int counters default to 0 and are the last two values in the Parcel sequence.
	 */
	private int ranking;
	private int followerCnt;
	private String debutSong; // debut song name

	public String getArtistGroupMember() {
		return artistGroupMember;
	}

	public int getArtistId() {
		return artistId;
	}

	public String getArtistLImgPath() {
		return artistLImgPath;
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

	public String getFollowYn() {
		return followYn;
	}

	public int getFollowerCnt() {
		return followerCnt;
	}

	public String getGender() {
		return gender;
	}

	public String getGenre() {
		return genre;
	}

	public String getGenreId() {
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

	public String getProfile() {
		return profile;
	}

	public int getRanking() {
		return ranking;
	}

	public String getReligion() {
		return religion;
	}

	public String getTwitterUrl() {
		return twitterUrl;
	}

	public void setArtistGroupMember(String artistGroupMember) {
		this.artistGroupMember = artistGroupMember;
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

	public void setFollowYn(String followYn) {
		this.followYn = followYn;
	}

	public void setFollowerCnt(int followerCnt) {
		this.followerCnt = followerCnt;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setGenre(String genre) {
		this.genre = genre;
	}

	public void setGenreId(String genreId) {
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

	public void setProfile(String profile) {
		this.profile = profile;
	}

	public void setRanking(int ranking) {
		this.ranking = ranking;
	}

	public void setReligion(String religion) {
		this.religion = religion;
	}

	public void setTwitterUrl(String twitterUrl) {
		this.twitterUrl = twitterUrl;
	}
	//////////////////////////////////////////////////////////////////////////////////

	/**
	 * podcaster 여부
	 */
	public boolean isPodcaster() {
		// A non-null role code settles the answer, even if it does not match and genreId would
		// have matched.
		if (artistRoleTypeCd != null) {
			return artistRoleTypeCd.equals("AR0008");
		}

		// Fallback when the role code is null. genreId "1105" gives true; "11" gives false because
		// the length must exceed 2; null or empty gives false without calling substring.
		return !TextUtils.isEmpty(genreId) && genreId.length() > 2 && genreId.substring(0, 2).equals("11");
	}

	@Override
	public int describeContents() {
		// 0 means the flattened contents hold no special objects such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order is a contract with the Parcel constructor below: the int id comes first,
		// then the strings, then the two ints.
		dest.writeInt(artistId);
		dest.writeString(artistName);
		dest.writeString(artistNameOrigin);
		dest.writeString(nickname);
		dest.writeString(groupYN);
		dest.writeString(artistRoleTypeCd);
		dest.writeString(domesticYN);
		dest.writeString(nationalityCd);
		dest.writeString(genreId);
		dest.writeString(birthday);
		dest.writeString(deathday);
		dest.writeString(debutDay);
		dest.writeString(performYears);
		dest.writeString(gender);
		dest.writeString(bloodType);
		dest.writeString(religion);
		dest.writeString(hobby);
		dest.writeString(artistPriority);
		dest.writeString(homepage);
		dest.writeString(twitterUrl);
		dest.writeString(facebookUrl);
		dest.writeString(artistLImgPath);
		dest.writeString(artistMImgPath);
		dest.writeString(artistSImgPath);
		dest.writeString(profile);
		dest.writeString(artistRoleType);
		dest.writeString(nationality);
		dest.writeString(genre);
		// artistName appears in the sequence a second time here, and the constructor matches it
		// with a second read, so both positions must be kept or removed together.
		dest.writeString(artistName);
		dest.writeString(artistGroupMember);
		dest.writeString(followYn);
		dest.writeString(debutSong);
		// The int counters come after all strings; the constructor reads them in this same order.
		dest.writeInt(ranking);
		dest.writeInt(followerCnt);
	}

	// Parcelable
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public Artist createFromParcel(Parcel in) {
			return new Artist(in);
		}

		public Object[] newArray(int size) {
			return new Object[size];
		}
	};

	/**
	 * Reads values in exactly the order writeToParcel wrote them; readString returns null wherever
	 * a null String was written.
	 */
	private Artist(Parcel in) {
		artistId = in.readInt();
		artistName = in.readString();
		artistNameOrigin = in.readString();
		nickname = in.readString();
		groupYN = in.readString();
		artistRoleTypeCd = in.readString();
		domesticYN = in.readString();
		nationalityCd = in.readString();
		genreId = in.readString();
		birthday = in.readString();
		deathday = in.readString();
		debutDay = in.readString();
		performYears = in.readString();
		gender = in.readString();
		bloodType = in.readString();
		religion = in.readString();
		hobby = in.readString();
		artistPriority = in.readString();
		homepage = in.readString();
		twitterUrl = in.readString();
		facebookUrl = in.readString();
		artistLImgPath = in.readString();
		artistMImgPath = in.readString();
		artistSImgPath = in.readString();
		profile = in.readString();
		artistRoleType = in.readString();
		nationality = in.readString();
		genre = in.readString();
		// The second read of artistName lines up with its second write and overwrites the earlier
		// value with the same string.
		artistName = in.readString();
		artistGroupMember = in.readString();
		followYn = in.readString();
		debutSong = in.readString();
		ranking = in.readInt();
		followerCnt = in.readInt();
	}
}
