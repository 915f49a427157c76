/*
 * Holds a smaller set of artist fields through plain getters and setters, with no validation.
 * Unlike Artist, it is not Parcelable. Its large-image field is named artistLImagePath rather than
 * Artist's artistLImgPath, so code that copies between the two classes has to map that field by
 * hand. isPodcaster repeats Artist's rule exactly.
 */
package com.obdato.musik.model;

import android.text.TextUtils;

public class ArtistBrief extends BaseModel{
	/**
	 * Stays 0 until set; every String field starts as null.
	 */
	private int artistId;
	private String artistRoleTypeCd;
	private String artistRoleType;
	private String artistName;
	/**
	 * Accessors for this field use the spelling LImage, while the medium and small paths use Img.
	 */
	private String artistLImagePath;
	private String artistMImgPath;
	private String artistSImgPath;
	private String groupYN;
	private String gender;
	private String genre;
	private String genreId;
	private String nationality;
	private String nationalityCd;
	private String domesticYN;
	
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
	public String getArtistRoleType() {
		return artistRoleType;
	}
	public String getArtistRoleTypeCd() {
		return artistRoleTypeCd;
	}
	public String getArtistSImgPath() {
		return artistSImgPath;
	}
	public String getDomesticYN() {
		return domesticYN;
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
	public String getNationality() {
		return nationality;
	}
	public String getNationalityCd() {
		return nationalityCd;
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
	public void setArtistRoleType(String artistRoleType) {
		this.artistRoleType = artistRoleType;
	}
	public void setArtistRoleTypeCd(String artistRoleTypeCd) {
		this.artistRoleTypeCd = artistRoleTypeCd;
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
	public void setGenreId(String genreId) {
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
	
	/**
	 * podcaster 여부
	 */
	public boolean isPodcaster() {
		// A non-null role code decides alone; any value other than "AR0008" returns false without
		// checking genreId.
		if (artistRoleTypeCd != null) {
			return artistRoleTypeCd.equals("AR0008");
		}
		
		// With a null role code, genreId "1120" gives true, while "11", "", or null gives false.
		return !TextUtils.isEmpty(genreId) && genreId.length() > 2 && genreId.substring(0, 2).equals("11");
	}
}
