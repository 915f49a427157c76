/*
 * Chart is a plain data holder for one ranked song entry: ids and names for the song, album and
 * artist, the play time, a set of string flags, and the current and previous ranking. It is not
 * linked to BaseSongModel and does not convert to or from it, although many field names match. It
 * also lacks the availableYN and premiumYN fields.
 */
package com.obdato.musik.model;

public class Chart extends BaseModel{
	
	private int albumId;
	private String albumName;
	private int artistId;
	private String artistName;
	
	private String modYN;
	private int playtime;
	/**
	 * Rankings are stored as strings, so any numeric comparison between ranking and
	 * previousRanking requires parsing them first.
	 */
	private String previousRanking;
	private String ranking;
	private String rbtYN;
	private String rtYN;
	private String sellAlacarteYN;
	private String sellDrmYN;
	private String sellNonDrmYN;
	private String sellStreamYN;
	private String slfLyricYN;
	/**
	 * An int id, like BaseSongModel's songId, but the two classes share no code or conversion.
	 */
	private int songId;
	private String songName;
	private String textLyricYN;
	private String vodYN;
	public int getAlbumId() {
		return albumId;
	}
	public String getAlbumName() {
		return albumName;
	}
	public int getArtistId() {
		return artistId;
	}
	public String getArtistName() {
		return artistName;
	}
	public String getModYN() {
		return modYN;
	}
	public int getPlaytime() {
		return playtime;
	}
	public String getPreviousRanking() {
		return previousRanking;
	}
	public String getRanking() {
		return ranking;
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
	public int getSongId() {
		return songId;
	}
	public String getSongName() {
		return songName;
	}
	public String getTextLyricYN() {
		return textLyricYN;
	}
	public String getVodYN() {
		return vodYN;
	}
	public void setAlbumId(int albumId) {
		this.albumId = albumId;
	}
	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}
	public void setArtistId(int artistId) {
		this.artistId = artistId;
	}
	public void setArtistName(String artistName) {
		this.artistName = artistName;
	}
	public void setModYN(String modYN) {
		this.modYN = modYN;
	}
	public void setPlaytime(int playtime) {
		this.playtime = playtime;
	}
	public void setPreviousRanking(String previousRanking) {
		this.previousRanking = previousRanking;
	}
	public void setRanking(String ranking) {
		this.ranking = ranking;
	}
	public void setRbtYN(String rbtYN) {
		this.rbtYN = rbtYN;
	}
	public void setRtYN(String rtYN) {
		this.rtYN = rtYN;
	}
	public void setSellAlacarteYN(String sellAlacarteYN) {
		this.sellAlacarteYN = sellAlacarteYN;
	}
	public void setSellDrmYN(String sellDrmYN) {
		this.sellDrmYN = sellDrmYN;
	}
	public void setSellNonDrmYN(String sellNonDrmYN) {
		this.sellNonDrmYN = sellNonDrmYN;
	}
	public void setSellStreamYN(String sellStreamYN) {
		this.sellStreamYN = sellStreamYN;
	}
	public void setSlfLyricYN(String slfLyricYN) {
		this.slfLyricYN = slfLyricYN;
	}
	public void setSongId(int songId) {
		this.songId = songId;
	}
	public void setSongName(String songName) {
		this.songName = songName;
	}
	public void setTextLyricYN(String textLyricYN) {
		this.textLyricYN = textLyricYN;
	}
	public void setVodYN(String vodYN) {
		this.vodYN = vodYN;
	}
	
}
