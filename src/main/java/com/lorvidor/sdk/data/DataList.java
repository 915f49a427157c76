/*
 * Holds one flat record whose fields span albums, artists, songs, playlists, a user and sale
 * flags, so a single type can carry whichever subset a caller fills. Every field is reached only
 * through a plain getter and setter pair with no checks or derived values, and boolean fields use
 * is-prefixed getters. The class is Serializable but declares no serialVersionUID, so Java
 * computes one from the class shape. As a result, adding or removing a field makes previously
 * serialized instances fail to load.
 */
package com.lorvidor.sdk.data;

import java.io.Serializable;

public class DataList implements Serializable {
	/**
	 * The fields ending in YN here and below are plain Strings; nothing in this class restricts or
	 * parses their values.
	 */
	private String adultYN;
	/**
	 * int IDs such as albumId default to 0 when never set, so a caller cannot tell an unset ID
	 * from a real ID of 0.
	 */
	private int albumId;
	/**
	 * Album, artist and playlist images each have separate path fields with L, M or S in their
	 * names. None is derived from another, so each must be set on its own.
	 */
	private String albumLImgPath;
	private String albumMImgPath;
	private String albumName;
	private String albumSImgPath;
	private int artistId;
	private String artistLImgPath;
	private String artistMImgPath;
	private String artistName;
	private String artistSImgPath;
	private String birthday;
	/**
	 * bolFinished, bolProgress, checkBefore and selectedItem are the only boolean fields. They
	 * start false and are serialized like every other field, since none is transient.
	 */
	private boolean bolFinished;
	private boolean bolProgress;
	private boolean checkBefore;
	/**
	 * code, message and status are plain Strings stored alongside content data; the class gives
	 * them no fixed meaning.
	 */
	private String code;
	private String contentDescription;
	private String contentName;
	private String contentType;
	private String contentVendor;
	private String drmType;
	/**
	 * email, msisdn, birthday and webPassword sit beside content fields and are written out
	 * whenever an instance is serialized.
	 */
	private String email;
	private String filePath;
	private String gender;
	private String genre;
	private String genreId;
	private String genreName;
	/**
	 * imagelist is a single int, not a collection.
	 */
	private int imagelist;
	private String issueDate;
	/**
	 * mainArtistId and mainSongId are Strings while artistId and songId are ints, so comparing
	 * them needs a conversion, for example Integer.parseInt("12") == 12.
	 */
	private String mainArtistId;
	private String mainArtistName;
	private String mainSongId;
	private String mainSongName;
	private String message;
	private String msisdn;
	private String nationality;
	private String nickname;
	/**
	 * payUserId and userId are separate int fields, and nothing here links them.
	 */
	private int payUserId;
	private String paymentProdName;
	/**
	 * percent is held as a String, so arithmetic on it requires parsing first.
	 */
	private String percent;
	private String pid;
	/**
	 * playlistDetailId and playlistId are independent ints, and both are 0 until set.
	 */
	private int playlistDetailId;
	private int playlistId;
	private String playlistLImgPath;
	private String playlistName;
	private String playlistNickName;
	private String playlistSImgPath;
	/**
	 * playtime is an int here, whereas AudioQuality keeps playtime as a long, so copying between
	 * them narrows the value.
	 */
	private int playtime;
	/**
	 * ranking and previousRanking are Strings, so sorting them compares text, and "10" sorts
	 * before "9".
	 */
	private String previousRanking;
	private String ranking;
	private String scrapPlaylistYN;
	private boolean selectedItem;
	private String sellAlacarteYN;
	private String sellDrmYN;
	private String sellNonDrmYN;
	private String sellStreamYN;
	private String seriesNo;
	private String sharedPlaylistYN;
	/**
	 * slfLyricFilePath is separate from filePath, and slfLyricYN is separate from both; setting
	 * one does not update the others.
	 */
	private String slfLyricFilePath;
	private String slfLyricYN;
	private int songId;
	private String songName;
	private String status;
	private String titleSongName;
	private int totalSongCnt;
	/**
	 * useStartDate and useEndDate are unparsed Strings, so any date comparison must first convert
	 * them.
	 */
	private String useEndDate;
	private String useStartDate;
	private int userId;
	private String webPassword;
	
	/**
	 * Getters return the stored value or reference as is, so an unset String field comes back as
	 * null.
	 */
	public String getAdultYN() {
		return adultYN;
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
	public String getAlbumSImgPath() {
		return albumSImgPath;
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
	public String getArtistSImgPath() {
		return artistSImgPath;
	}
	public String getBirthday() {
		return birthday;
	}
	public String getCode() {
		return code;
	}
	public String getContentDescription() {
		return contentDescription;
	}
	public String getContentName() {
		return contentName;
	}
	public String getContentType() {
		return contentType;
	}
	public String getContentVendor() {
		return contentVendor;
	}
	public String getDrmType() {
		return drmType;
	}
	public String getEmail() {
		return email;
	}
	public String getFilePath() {
		return filePath;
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
	public String getGenreName() {
		return genreName;
	}
	public int getImagelist() {
		return imagelist;
	}
	public String getIssueDate() {
		return issueDate;
	}
	public String getMainArtistId() {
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
	public String getMessage() {
		return message;
	}
	public String getMsisdn() {
		return msisdn;
	}
	public String getNationality() {
		return nationality;
	}
	public String getNickname() {
		return nickname;
	}
	public int getPayUserId() {
		return payUserId;
	}
	public String getPaymentProdName() {
		return paymentProdName;
	}
	public String getPercent() {
		return percent;
	}
	public String getPid() {
		return pid;
	}
	public int getPlaylistDetailId() {
		return playlistDetailId;
	}
	public int getPlaylistId() {
		return playlistId;
	}
	public String getPlaylistLImgPath() {
		return playlistLImgPath;
	}
	public String getPlaylistName() {
		return playlistName;
	}
	public String getPlaylistNickName() {
		return playlistNickName;
	}
	public String getPlaylistSImgPath() {
		return playlistSImgPath;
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
	public String getScrapPlaylistYN() {
		return scrapPlaylistYN;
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
	public String getSeriesNo() {
		return seriesNo;
	}
	public String getSharedPlaylistYN() {
		return sharedPlaylistYN;
	}
	public String getSlfLyricFilePath() {
		return slfLyricFilePath;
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
	public String getStatus() {
		return status;
	}
	public String getTitleSongName() {
		return titleSongName;
	}
	public int getTotalSongCnt() {
		return totalSongCnt;
	}
	public String getUseEndDate() {
		return useEndDate;
	}
	public String getUseStartDate() {
		return useStartDate;
	}
	public int getUserId() {
		return userId;
	}
	public String getWebPassword() {
		return webPassword;
	}
	/**
	 * Boolean getters use the is prefix and are grouped after the String and int getters rather
	 * than placed alphabetically among them.
	 */
	public boolean isBolFinished() {
		return bolFinished;
	}
	public boolean isBolProgress() {
		return bolProgress;
	}
	public boolean isCheckBefore() {
		return checkBefore;
	}
	public boolean isSelectedItem() {
		return selectedItem;
	}
	/**
	 * Setters accept any value, null included, with no validation.
	 */
	public void setAdultYN(String adultYN) {
		this.adultYN = adultYN;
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
	public void setAlbumSImgPath(String albumSImgPath) {
		this.albumSImgPath = albumSImgPath;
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
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public void setBolFinished(boolean bolFinished) {
		this.bolFinished = bolFinished;
	}
	public void setBolProgress(boolean bolProgress) {
		this.bolProgress = bolProgress;
	}
	public void setCheckBefore(boolean checkBefore) {
		this.checkBefore = checkBefore;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setContentDescription(String contentDescription) {
		this.contentDescription = contentDescription;
	}
	public void setContentName(String contentName) {
		this.contentName = contentName;
	}
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	public void setContentVendor(String contentVendor) {
		this.contentVendor = contentVendor;
	}
	public void setDrmType(String drmType) {
		this.drmType = drmType;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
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
	public void setGenreName(String genreName) {
		this.genreName = genreName;
	}
	public void setImagelist(int imagelist) {
		this.imagelist = imagelist;
	}
	public void setIssueDate(String issueDate) {
		this.issueDate = issueDate;
	}
	public void setMainArtistId(String mainArtistId) {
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
	public void setMessage(String message) {
		this.message = message;
	}
	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}
	public void setNationality(String nationality) {
		this.nationality = nationality;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setPayUserId(int payUserId) {
		this.payUserId = payUserId;
	}
	public void setPaymentProdName(String paymentProdName) {
		this.paymentProdName = paymentProdName;
	}
	public void setPercent(String percent) {
		this.percent = percent;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public void setPlaylistDetailId(int playlistDetailId) {
		this.playlistDetailId = playlistDetailId;
	}
	public void setPlaylistId(int playlistId) {
		this.playlistId = playlistId;
	}
	public void setPlaylistLImgPath(String playlistLImgPath) {
		this.playlistLImgPath = playlistLImgPath;
	}
	public void setPlaylistName(String playlistName) {
		this.playlistName = playlistName;
	}
	public void setPlaylistNickName(String playlistNickName) {
		this.playlistNickName = playlistNickName;
	}
	public void setPlaylistSImgPath(String playlistSImgPath) {
		this.playlistSImgPath = playlistSImgPath;
	}
	/**
	 * setPlaytime takes an int, so a long duration must be cast, which wraps any value above
	 * Integer.MAX_VALUE.
	 */
	public void setPlaytime(int playtime) {
		this.playtime = playtime;
	}
	public void setPreviousRanking(String previousRanking) {
		this.previousRanking = previousRanking;
	}
	public void setRanking(String ranking) {
		this.ranking = ranking;
	}
	public void setScrapPlaylistYN(String scrapPlaylistYN) {
		this.scrapPlaylistYN = scrapPlaylistYN;
	}
	/**
	 * setSelectedItem sits alphabetically among the setters, unlike its getter, which is grouped
	 * with the other is-getters.
	 */
	public void setSelectedItem(boolean selectedItem) {
		this.selectedItem = selectedItem;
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
	public void setSeriesNo(String seriesNo) {
		this.seriesNo = seriesNo;
	}
	public void setSharedPlaylistYN(String sharedPlaylistYN) {
		this.sharedPlaylistYN = sharedPlaylistYN;
	}
	public void setSlfLyricFilePath(String slfLyricFilePath) {
		this.slfLyricFilePath = slfLyricFilePath;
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
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTitleSongName(String titleSongName) {
		this.titleSongName = titleSongName;
	}
	/**
	 * totalSongCnt is stored independently; nothing here ties it to the size of any list.
	 */
	public void setTotalSongCnt(int totalSongCnt) {
		this.totalSongCnt = totalSongCnt;
	}
	public void setUseEndDate(String useEndDate) {
		this.useEndDate = useEndDate;
	}
	public void setUseStartDate(String useStartDate) {
		this.useStartDate = useStartDate;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	/**
	 * Any field added to the class needs its own getter and setter, because this class reaches its
	 * private fields only through these pairs.
	 */
	public void setWebPassword(String webPassword) {
		this.webPassword = webPassword;
	}
}
