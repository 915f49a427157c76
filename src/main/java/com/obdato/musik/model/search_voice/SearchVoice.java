/*
 * Holds one voice-search result parsed from JSON. Gson binds each field to the key named in its
 * @SerializedName, and the getters and setters below only read or assign those fields, with no
 * checks or conversion. Song, artist and album data sit flat together in one object. Every field
 * uses a reference type such as String, Integer or Object, so any key missing from the payload
 * leaves its field null rather than zero.
 */
package com.obdato.musik.model.search_voice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obdato.musik.model.BaseModel;

public class SearchVoice extends BaseModel {

	/**
	 * The song id is stored as a String, while the album and artist ids are Integers. Callers
	 * comparing ids across these types must convert one side.
	 */
	@SerializedName( "songId" )
	@Expose
	private String songId;

	// song
	@SerializedName( "albumId" )
	@Expose
	private Integer albumId;
	@SerializedName( "songName" )
	@Expose
	private String songName;
	/**
	 * songNameOrigin comes from its own key, separate from songName. Both are stored as received,
	 * and neither falls back to the other.
	 */
	@SerializedName( "songNameOrigin" )
	@Expose
	private String songNameOrigin;
	@SerializedName( "diskNo" )
	@Expose
	private Integer diskNo;
	@SerializedName( "trackNo" )
	@Expose
	private Integer trackNo;
	/**
	 * This is a plain Integer with no unit conversion here. A caller that unboxes it, as in int t
	 * = getPlaytime(), gets a NullPointerException when the key was absent.
	 */
	@SerializedName( "playtime" )
	@Expose
	private Integer playtime;
	/**
	 * Both prices are nullable Integers read as-is. Nothing here relates drmPrice to nonDrmPrice
	 * or to the sell flags below.
	 */
	@SerializedName( "drmPrice" )
	@Expose
	private Integer drmPrice;
	@SerializedName( "nonDrmPrice" )
	@Expose
	private Integer nonDrmPrice;
	@SerializedName( "genreId" )
	@Expose
	private String genreId;
	@SerializedName( "genreName" )
	@Expose
	private String genreName;
	/**
	 * The ...YN fields stay raw Strings and are never mapped to boolean in this class, so each
	 * caller decides which string values count as set.
	 */
	@SerializedName( "rbtYN" )
	@Expose
	private String rbtYN;
	/**
	 * The date stays the raw JSON string, and no format is parsed or checked here.
	 */
	@SerializedName( "issueDate" )
	@Expose
	private String issueDate;
	@SerializedName( "lcStatusCd" )
	@Expose
	private String lcStatusCd;
	@SerializedName( "sellAlacarteYN" )
	@Expose
	private String sellAlacarteYN;
	@SerializedName( "sellDrmYN" )
	@Expose
	private String sellDrmYN;
	@SerializedName( "sellNonDrmYN" )
	@Expose
	private String sellNonDrmYN;
	@SerializedName( "sellStreamYN" )
	@Expose
	private String sellStreamYN;
	@SerializedName( "premiumYN" )
	@Expose
	private String premiumYN;
	/**
	 * Because this is declared as Object, Gson fills it with whatever JSON type arrives: a String,
	 * a Double for any number, a Boolean, a List, or a map for a JSON object.
	 */
	@SerializedName( "premiumYNCateId" )
	@Expose
	private Object premiumYNCateId;
	@SerializedName( "drmPaymentProdId" )
	@Expose
	private String drmPaymentProdId;
	@SerializedName( "nonDrmPaymentProdId" )
	@Expose
	private String nonDrmPaymentProdId;
	@SerializedName( "titleSongYN" )
	@Expose
	private String titleSongYN;
	@SerializedName( "hitSongYN" )
	@Expose
	private String hitSongYN;
	@SerializedName( "availableYN" )
	@Expose
	private String availableYN;
	@SerializedName( "slfLyricYN" )
	@Expose
	private String slfLyricYN;
	@SerializedName( "textLyricYN" )
	@Expose
	private String textLyricYN;
	@SerializedName( "rtYN" )
	@Expose
	private String rtYN;
	@SerializedName( "vodYN" )
	@Expose
	private String vodYN;
	@SerializedName( "modYN" )
	@Expose
	private String modYN;
	@SerializedName( "adultYN" )
	@Expose
	private String adultYN;

	// artist
	@SerializedName( "artistId" )
	@Expose
	private Integer artistId;
	@SerializedName( "artistName" )
	@Expose
	private String artistName;

	// album
	@SerializedName( "albumName" )
	@Expose
	private String albumName;

	/**
	 * The getters run in alphabetical order, not field order. Each returns the stored reference or
	 * boxed value directly, possibly null.
	 */
	public String getAdultYN() {
		return adultYN;
	}

	public Integer getAlbumId() {
		return albumId;
	}

	public String getAlbumName() {
		return albumName;
	}

	public Integer getArtistId() {
		return artistId;
	}

	public String getArtistName() {
		return artistName;
	}

	public String getAvailableYN() {
		return availableYN;
	}

	public Integer getDiskNo() {
		return diskNo;
	}

	public String getDrmPaymentProdId() {
		return drmPaymentProdId;
	}

	public Integer getDrmPrice() {
		return drmPrice;
	}

	public String getGenreId() {
		return genreId;
	}

	public String getGenreName() {
		return genreName;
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

	public String getModYN() {
		return modYN;
	}

	public String getNonDrmPaymentProdId() {
		return nonDrmPaymentProdId;
	}

	public Integer getNonDrmPrice() {
		return nonDrmPrice;
	}

	public Integer getPlaytime() {
		return playtime;
	}

	public String getPremiumYN() {
		return premiumYN;
	}

	/**
	 * Callers must test the runtime type before casting, since the type depends on the JSON that
	 * was parsed.
	 */
	public Object getPremiumYNCateId() {
		return premiumYNCateId;
	}

	public String getRbtYN() {
		return rbtYN;
	}

	public String getRtYN() {
		return rtYN;
	}

	public String getSellAlacarteYN() {
		return sellAlacarteYN;
	}

	public String getSellDrmYN() {
		return sellDrmYN;
	}

	public String getSellNonDrmYN() {
		return sellNonDrmYN;
	}

	public String getSellStreamYN() {
		return sellStreamYN;
	}

	public String getSlfLyricYN() {
		return slfLyricYN;
	}

	public String getSongId() {
		return songId;
	}

	public String getSongName() {
		return songName;
	}

	public String getSongNameOrigin() {
		return songNameOrigin;
	}

	public String getTextLyricYN() {
		return textLyricYN;
	}

	public String getTitleSongYN() {
		return titleSongYN;
	}

	public Integer getTrackNo() {
		return trackNo;
	}

	public String getVodYN() {
		return vodYN;
	}

	/**
	 * The setters assign without validation. Null or any string is accepted and returned unchanged
	 * by the matching getter.
	 */
	public void setAdultYN( String adultYN ) {
		this.adultYN = adultYN;
	}

	public void setAlbumId( Integer albumId ) {
		this.albumId = albumId;
	}

	public void setAlbumName( String albumName ) {
		this.albumName = albumName;
	}

	public void setArtistId( Integer artistId ) {
		this.artistId = artistId;
	}

	public void setArtistName( String artistName ) {
		this.artistName = artistName;
	}

	public void setAvailableYN( String availableYN ) {
		this.availableYN = availableYN;
	}

	public void setDiskNo( Integer diskNo ) {
		this.diskNo = diskNo;
	}

	public void setDrmPaymentProdId( String drmPaymentProdId ) {
		this.drmPaymentProdId = drmPaymentProdId;
	}

	public void setDrmPrice( Integer drmPrice ) {
		this.drmPrice = drmPrice;
	}

	public void setGenreId( String genreId ) {
		this.genreId = genreId;
	}

	public void setGenreName( String genreName ) {
		this.genreName = genreName;
	}

	public void setHitSongYN( String hitSongYN ) {
		this.hitSongYN = hitSongYN;
	}

	public void setIssueDate( String issueDate ) {
		this.issueDate = issueDate;
	}

	public void setLcStatusCd( String lcStatusCd ) {
		this.lcStatusCd = lcStatusCd;
	}

	public void setModYN( String modYN ) {
		this.modYN = modYN;
	}

	public void setNonDrmPaymentProdId( String nonDrmPaymentProdId ) {
		this.nonDrmPaymentProdId = nonDrmPaymentProdId;
	}

	public void setNonDrmPrice( Integer nonDrmPrice ) {
		this.nonDrmPrice = nonDrmPrice;
	}

	public void setPlaytime( Integer playtime ) {
		this.playtime = playtime;
	}

	public void setPremiumYN( String premiumYN ) {
		this.premiumYN = premiumYN;
	}

	/**
	 * Any object is accepted here, even a type Gson would never produce.
	 */
	public void setPremiumYNCateId( Object premiumYNCateId ) {
		this.premiumYNCateId = premiumYNCateId;
	}

	public void setRbtYN( String rbtYN ) {
		this.rbtYN = rbtYN;
	}

	public void setRtYN( String rtYN ) {
		this.rtYN = rtYN;
	}

	public void setSellAlacarteYN( String sellAlacarteYN ) {
		this.sellAlacarteYN = sellAlacarteYN;
	}

	public void setSellDrmYN( String sellDrmYN ) {
		this.sellDrmYN = sellDrmYN;
	}

	public void setSellNonDrmYN( String sellNonDrmYN ) {
		this.sellNonDrmYN = sellNonDrmYN;
	}

	public void setSellStreamYN( String sellStreamYN ) {
		this.sellStreamYN = sellStreamYN;
	}

	public void setSlfLyricYN( String slfLyricYN ) {
		this.slfLyricYN = slfLyricYN;
	}

	public void setSongId( String songId ) {
		this.songId = songId;
	}

	public void setSongName( String songName ) {
		this.songName = songName;
	}

	public void setSongNameOrigin( String songNameOrigin ) {
		this.songNameOrigin = songNameOrigin;
	}

	public void setTextLyricYN( String textLyricYN ) {
		this.textLyricYN = textLyricYN;
	}

	public void setTitleSongYN( String titleSongYN ) {
		this.titleSongYN = titleSongYN;
	}

	public void setTrackNo( Integer trackNo ) {
		this.trackNo = trackNo;
	}

	/**
	 * Every field declared above has exactly one getter and one setter in this class.
	 */
	public void setVodYN( String vodYN ) {
		this.vodYN = vodYN;
	}
}
