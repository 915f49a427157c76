/*
 * Holds the fields of one top search hit, whether it is an artist, song, album, playlist or user,
 * in a single flat object so that one shape can carry any kind of result. The four conversion
 * methods each build a new brief object and copy into it the subset of fields that brief needs.
 * Several fields feed more than one brief: genreId, domesticYN, adultYN, tagName, playlistId,
 * artistId and albumId are read across sections. isPodcast and isPodcaster classify the hit from a
 * type code, falling back to the genreId prefix. No call order is required, and each conversion
 * reads the current field values at the time it is called.
 */
package com.obdato.musik.model.search_keyword;

import android.text.TextUtils;

import com.obdato.musik.model.AlbumBrief;
import com.obdato.musik.model.ArtistBrief;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PlaylistBrief;
import com.obdato.musik.model.SongBrief;

public class SearchKeywordResultTopObject extends BaseModel {

    /***** Artist ******/
    private int artistId;
    /**
     * Besides ArtistBrief, the artist id and name are also copied into SongBrief, so a song hit
     * needs these filled for its brief to carry artist details.
     */
    private String artistName;
    /**
     * Fields ending in YN are plain strings that this class never interprets or validates; every
     * conversion passes them through unchanged.
     */
    private String groupYN;
    private String domesticYN;
    private String nationalityCd;
    /**
     * Read by both isPodcast and isPodcaster as a fallback, and copied into the album, artist and
     * song briefs, so changing its format affects all of them.
     */
    private String genreId;
    private String gender;
    private String artistLImagePath;
    private String artistMImgPath;
    private String artistSImgPath;
    private String nationality;
    private String genre;
    /**
     * When this code is non-null it alone decides isPodcaster; genreId is then not consulted.
     */
    private String artistRoleTypeCd;
    private String artistRoleType;

    /**** Song ****/
    private int songId;
    private String songName;
    /**
     * Copied as-is into SongBrief; no unit conversion or range check happens here.
     */
    private int playtime;
    private String modYN;
    private String vodYN;
    private String rtYN;
    private String rbtYN;
    private String availableYN;
    private String premiumYN;
    private String sellStreamYN;
    private String sellDrmYN;
    private String sellNonDrmYN;
    private String sellAlacarteYN;
    private String slfLyricYN;
    private String textLyricYN;
    /**
     * Starts at 1 through the initializer; the no-argument constructor sets the same value again,
     * while the full constructor replaces it with its argument. toSongBrief copies it unchanged.
     */
    private int state = 1;
    /**
     * Starts at 3 in the same way as state, and is overwritten by the full constructor's argument
     * before toSongBrief reads it.
     */
    private int downloadState = 3;
    /**
     * A boolean with an is-prefixed name; its accessors are isQueue and setQueue, not getIsQueue.
     */
    private boolean isQueue;
    private int nonDrmPrice;
    private int drmPrice;
    private String adultYN;
    private String genreName;
    private int diskNo;
    private String titleSongYN;
    private String hitSongYN;
    /**
     * Same naming pattern as isQueue: the accessors are isRecommended and setRecommended.
     */
    private boolean isRecommended;
    /**
     * Playlist ID, -1 when not set.
     */
    private int playlistId = -1;
    /**
     * Defaults to an empty string rather than null, so toSongBrief hands an empty title on when
     * nothing was assigned, unless the full constructor or the setter passed null.
     */
    private String playlistTitle = "";

    /***** Album *****/
    private String albumName;
    private String mainArtistName;
    /**
     * Shared between toAlbumBrief and toSongBrief, so the song brief for a song hit also takes its
     * album id from here.
     */
    private int albumId;
    private int mainArtistId;
    private String albumLImgPath;
    private String albumSImgPath;
    private String albumMImgPath;
    /**
     * Kept as a raw Object and handed to AlbumBrief untouched; callers of getSeriesNo must check
     * or cast the type themselves.
     */
    private Object seriesNo;
    private String issueDate;
    /**
     * Stored as a String, unlike the int songId of the song section; the two are not
     * cross-checked.
     */
    private String mainSongId;
    private String mainSongName;
    /**
     * The only album field also read by toPlaylistBrief, so a playlist hit carries its tags
     * through this field.
     */
    private String tagName;
    /**
     * When non-null this code alone decides isPodcast, including when it is an empty string;
     * genreId is only a fallback.
     */
    private String albumTypeCd;
    private String albumType;

    /**** Playlist ****/
    private int userId;
    private int creatorId;
    /**
     * PlaylistBrief receives this name, whereas SongBrief receives playlistTitle; the two are
     * separate fields and neither is derived from the other.
     */
    private String playlistName;
    private String sharedPlaylistYN;
    private String scrapPlaylistYN;
    private String playlistLImgPath;
    private String playlistSImgPath;
    private String titleSongName;
    /**
     * Held as a String although recommendCnt and scrapCnt are ints; it is passed to PlaylistBrief
     * without parsing.
     */
    private String totalSongCnt;
    private int recommendCnt;
    private int scrapCnt;
    private String creatorNickname;
    private String openDate;
    private String regDate;
    private String introduce;
    /**
     * Distinct from the user-section field nickname, which differs only in letter case; only this
     * one is copied into PlaylistBrief.
     */
    private String nickName;

    /***** User ******/
    private String email;
    /**
     * This field and the user-section fields after it are not read by any of the four conversion
     * methods; they are reachable only through the full constructor and their getters and setters.
     */
    private String msisdn;
    private int telcoId;
    private int handsetId;
    private String webPassword;
    /**
     * Differs from nickName only in case; it has its own getter and setter and no conversion reads
     * it.
     */
    private String nickname;
    private String birthday;
    private int provinceId;
    private int userType;
    private int quizId;
    private String quizAnswer;
    private String newsMailingYN;
    private String eventSmsYN;
    private String receiveRoYN;
    private String speedyId;
    private String status;
    private String updDate;
    private int followerCnt;
    private String followYN;
    private String profilePictPath;
    private String autoRetentionYN;
    private String param2;
    private String lastIp;
    private String productYN;
    private String param1;
    private String param3;
    private String isGuestUserYN;

    /**
     * Reassigns the same state and downloadState values that the field initializers already set;
     * playlistId stays -1 and playlistTitle stays empty, while every other field keeps its Java
     * default of 0, false or null.
     */
    public SearchKeywordResultTopObject() {
        state = 1;
        downloadState = 3;
    }

    /**
     * Assigns each argument to the field of the same name, in declaration order. The parameters
     * are positional and many share the String type, so swapping two arguments compiles but
     * silently fills the wrong fields. The defaults for state, downloadState, playlistId and
     * playlistTitle are replaced by whatever is passed here.
     */
    public SearchKeywordResultTopObject(int artistId, String artistName, String groupYN, String domesticYN, String nationalityCd, String genreId, String gender, String artistLImagePath, String artistMImgPath, String artistSImgPath, String nationality, String genre, String artistRoleTypeCd, String artistRoleType, int songId, String songName, int playtime, String modYN, String vodYN, String rtYN, String rbtYN, String availableYN, String premiumYN, String sellStreamYN, String sellDrmYN, String sellNonDrmYN, String sellAlacarteYN, String slfLyricYN, String textLyricYN, int state, int downloadState, boolean isQueue, int nonDrmPrice, int drmPrice, String adultYN, String genreName, int diskNo, String titleSongYN, String hitSongYN, boolean isRecommended, int playlistId, String playlistTitle, String albumName, String mainArtistName, int albumId, int mainArtistId, String albumLImgPath, String albumSImgPath, String albumMImgPath, Object seriesNo, String issueDate, String mainSongId, String mainSongName, String tagName, String albumTypeCd, String albumType, int userId, int creatorId, String playlistName, String sharedPlaylistYN, String scrapPlaylistYN, String playlistLImgPath, String playlistSImgPath, String titleSongName, String totalSongCnt, int recommendCnt, int scrapCnt, String creatorNickname, String openDate, String regDate, String introduce, String nickName, String email, String msisdn, int telcoId, int handsetId, String webPassword, String nickname, String birthday, int provinceId, int userType, int quizId, String quizAnswer, String newsMailingYN, String eventSmsYN, String receiveRoYN, String speedyId, String status, String updDate, int followerCnt, String followYN, String profilePictPath, String autoRetentionYN, String param2, String lastIp, String productYN, String param1, String param3, String isGuestUserYN) {
        this.artistId = artistId;
        this.artistName = artistName;
        this.groupYN = groupYN;
        this.domesticYN = domesticYN;
        this.nationalityCd = nationalityCd;
        this.genreId = genreId;
        this.gender = gender;
        this.artistLImagePath = artistLImagePath;
        this.artistMImgPath = artistMImgPath;
        this.artistSImgPath = artistSImgPath;
        this.nationality = nationality;
        this.genre = genre;
        this.artistRoleTypeCd = artistRoleTypeCd;
        this.artistRoleType = artistRoleType;
        this.songId = songId;
        this.songName = songName;
        this.playtime = playtime;
        this.modYN = modYN;
        this.vodYN = vodYN;
        this.rtYN = rtYN;
        this.rbtYN = rbtYN;
        this.availableYN = availableYN;
        this.premiumYN = premiumYN;
        this.sellStreamYN = sellStreamYN;
        this.sellDrmYN = sellDrmYN;
        this.sellNonDrmYN = sellNonDrmYN;
        this.sellAlacarteYN = sellAlacarteYN;
        this.slfLyricYN = slfLyricYN;
        this.textLyricYN = textLyricYN;
        this.state = state;
        this.downloadState = downloadState;
        this.isQueue = isQueue;
        this.nonDrmPrice = nonDrmPrice;
        this.drmPrice = drmPrice;
        this.adultYN = adultYN;
        this.genreName = genreName;
        this.diskNo = diskNo;
        this.titleSongYN = titleSongYN;
        this.hitSongYN = hitSongYN;
        this.isRecommended = isRecommended;
        this.playlistId = playlistId;
        this.playlistTitle = playlistTitle;
        this.albumName = albumName;
        this.mainArtistName = mainArtistName;
        this.albumId = albumId;
        this.mainArtistId = mainArtistId;
        this.albumLImgPath = albumLImgPath;
        this.albumSImgPath = albumSImgPath;
        this.albumMImgPath = albumMImgPath;
        this.seriesNo = seriesNo;
        this.issueDate = issueDate;
        this.mainSongId = mainSongId;
        this.mainSongName = mainSongName;
        this.tagName = tagName;
        this.albumTypeCd = albumTypeCd;
        this.albumType = albumType;
        this.userId = userId;
        this.creatorId = creatorId;
        this.playlistName = playlistName;
        this.sharedPlaylistYN = sharedPlaylistYN;
        this.scrapPlaylistYN = scrapPlaylistYN;
        this.playlistLImgPath = playlistLImgPath;
        this.playlistSImgPath = playlistSImgPath;
        this.titleSongName = titleSongName;
        this.totalSongCnt = totalSongCnt;
        this.recommendCnt = recommendCnt;
        this.scrapCnt = scrapCnt;
        this.creatorNickname = creatorNickname;
        this.openDate = openDate;
        this.regDate = regDate;
        this.introduce = introduce;
        this.nickName = nickName;
        this.email = email;
        this.msisdn = msisdn;
        this.telcoId = telcoId;
        this.handsetId = handsetId;
        this.webPassword = webPassword;
        this.nickname = nickname;
        this.birthday = birthday;
        this.provinceId = provinceId;
        this.userType = userType;
        this.quizId = quizId;
        this.quizAnswer = quizAnswer;
        this.newsMailingYN = newsMailingYN;
        this.eventSmsYN = eventSmsYN;
        this.receiveRoYN = receiveRoYN;
        this.speedyId = speedyId;
        this.status = status;
        this.updDate = updDate;
        this.followerCnt = followerCnt;
        this.followYN = followYN;
        this.profilePictPath = profilePictPath;
        this.autoRetentionYN = autoRetentionYN;
        this.param2 = param2;
        this.lastIp = lastIp;
        this.productYN = productYN;
        this.param1 = param1;
        this.param3 = param3;
        this.isGuestUserYN = isGuestUserYN;
    }

    public int getArtistId() {
        return artistId;
    }

    public void setArtistId(int artistId) {
        this.artistId = artistId;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getGroupYN() {
        return groupYN;
    }

    public void setGroupYN(String groupYN) {
        this.groupYN = groupYN;
    }

    public String getDomesticYN() {
        return domesticYN;
    }

    public void setDomesticYN(String domesticYN) {
        this.domesticYN = domesticYN;
    }

    public String getNationalityCd() {
        return nationalityCd;
    }

    public void setNationalityCd(String nationalityCd) {
        this.nationalityCd = nationalityCd;
    }

    public String getGenreId() {
        return genreId;
    }

    public void setGenreId(String genreId) {
        this.genreId = genreId;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getArtistLImagePath() {
        return artistLImagePath;
    }

    public void setArtistLImagePath(String artistLImagePath) {
        this.artistLImagePath = artistLImagePath;
    }

    public String getArtistMImgPath() {
        return artistMImgPath;
    }

    public void setArtistMImgPath(String artistMImgPath) {
        this.artistMImgPath = artistMImgPath;
    }

    public String getArtistSImgPath() {
        return artistSImgPath;
    }

    public void setArtistSImgPath(String artistSImgPath) {
        this.artistSImgPath = artistSImgPath;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getArtistRoleTypeCd() {
        return artistRoleTypeCd;
    }

    public void setArtistRoleTypeCd(String artistRoleTypeCd) {
        this.artistRoleTypeCd = artistRoleTypeCd;
    }

    public String getArtistRoleType() {
        return artistRoleType;
    }

    public void setArtistRoleType(String artistRoleType) {
        this.artistRoleType = artistRoleType;
    }

    public int getSongId() {
        return songId;
    }

    public void setSongId(int songId) {
        this.songId = songId;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public int getPlaytime() {
        return playtime;
    }

    public void setPlaytime(int playtime) {
        this.playtime = playtime;
    }

    public String getModYN() {
        return modYN;
    }

    public void setModYN(String modYN) {
        this.modYN = modYN;
    }

    public String getVodYN() {
        return vodYN;
    }

    public void setVodYN(String vodYN) {
        this.vodYN = vodYN;
    }

    public String getRtYN() {
        return rtYN;
    }

    public void setRtYN(String rtYN) {
        this.rtYN = rtYN;
    }

    public String getRbtYN() {
        return rbtYN;
    }

    public void setRbtYN(String rbtYN) {
        this.rbtYN = rbtYN;
    }

    public String getAvailableYN() {
        return availableYN;
    }

    public void setAvailableYN(String availableYN) {
        this.availableYN = availableYN;
    }

    public String getPremiumYN() {
        return premiumYN;
    }

    public void setPremiumYN(String premiumYN) {
        this.premiumYN = premiumYN;
    }

    public String getSellStreamYN() {
        return sellStreamYN;
    }

    public void setSellStreamYN(String sellStreamYN) {
        this.sellStreamYN = sellStreamYN;
    }

    public String getSellDrmYN() {
        return sellDrmYN;
    }

    public void setSellDrmYN(String sellDrmYN) {
        this.sellDrmYN = sellDrmYN;
    }

    public String getSellNonDrmYN() {
        return sellNonDrmYN;
    }

    public void setSellNonDrmYN(String sellNonDrmYN) {
        this.sellNonDrmYN = sellNonDrmYN;
    }

    public String getSellAlacarteYN() {
        return sellAlacarteYN;
    }

    public void setSellAlacarteYN(String sellAlacarteYN) {
        this.sellAlacarteYN = sellAlacarteYN;
    }

    public String getSlfLyricYN() {
        return slfLyricYN;
    }

    public void setSlfLyricYN(String slfLyricYN) {
        this.slfLyricYN = slfLyricYN;
    }

    public String getTextLyricYN() {
        return textLyricYN;
    }

    public void setTextLyricYN(String textLyricYN) {
        this.textLyricYN = textLyricYN;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    /**
     * Reports the isQueue flag that toSongBrief forwards through setQueue.
     */
    public boolean isQueue() {
        return isQueue;
    }

    /**
     * Takes the parameter as queue and writes it to isQueue without this.
     */
    public void setQueue(boolean queue) {
        isQueue = queue;
    }

    public int getNonDrmPrice() {
        return nonDrmPrice;
    }

    public void setNonDrmPrice(int nonDrmPrice) {
        this.nonDrmPrice = nonDrmPrice;
    }

    public int getDrmPrice() {
        return drmPrice;
    }

    public void setDrmPrice(int drmPrice) {
        this.drmPrice = drmPrice;
    }

    public String getAdultYN() {
        return adultYN;
    }

    public void setAdultYN(String adultYN) {
        this.adultYN = adultYN;
    }

    public String getGenreName() {
        return genreName;
    }

    public void setGenreName(String genreName) {
        this.genreName = genreName;
    }

    public int getDiskNo() {
        return diskNo;
    }

    public void setDiskNo(int diskNo) {
        this.diskNo = diskNo;
    }

    public String getTitleSongYN() {
        return titleSongYN;
    }

    public void setTitleSongYN(String titleSongYN) {
        this.titleSongYN = titleSongYN;
    }

    public String getHitSongYN() {
        return hitSongYN;
    }

    public void setHitSongYN(String hitSongYN) {
        this.hitSongYN = hitSongYN;
    }

    public boolean isRecommended() {
        return isRecommended;
    }

    /**
     * Takes the parameter as recommended and writes it to isRecommended without this.
     */
    public void setRecommended(boolean recommended) {
        isRecommended = recommended;
    }

    /**
     * Returns -1 when neither the full constructor nor setPlaylistId has supplied a value.
     */
    public int getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(int playlistId) {
        this.playlistId = playlistId;
    }

    /**
     * Returns an empty string for an object built with the no-argument constructor whose title was
     * never set.
     */
    public String getPlaylistTitle() {
        return playlistTitle;
    }

    public void setPlaylistTitle(String playlistTitle) {
        this.playlistTitle = playlistTitle;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getMainArtistName() {
        return mainArtistName;
    }

    public void setMainArtistName(String mainArtistName) {
        this.mainArtistName = mainArtistName;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public int getMainArtistId() {
        return mainArtistId;
    }

    public void setMainArtistId(int mainArtistId) {
        this.mainArtistId = mainArtistId;
    }

    public String getAlbumLImgPath() {
        return albumLImgPath;
    }

    public void setAlbumLImgPath(String albumLImgPath) {
        this.albumLImgPath = albumLImgPath;
    }

    public String getAlbumSImgPath() {
        return albumSImgPath;
    }

    public void setAlbumSImgPath(String albumSImgPath) {
        this.albumSImgPath = albumSImgPath;
    }

    public String getAlbumMImgPath() {
        return albumMImgPath;
    }

    public void setAlbumMImgPath(String albumMImgPath) {
        this.albumMImgPath = albumMImgPath;
    }

    /**
     * Returns whatever object was stored, with no type guarantee.
     */
    public Object getSeriesNo() {
        return seriesNo;
    }

    public void setSeriesNo(Object seriesNo) {
        this.seriesNo = seriesNo;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public String getMainSongId() {
        return mainSongId;
    }

    public void setMainSongId(String mainSongId) {
        this.mainSongId = mainSongId;
    }

    public String getMainSongName() {
        return mainSongName;
    }

    public void setMainSongName(String mainSongName) {
        this.mainSongName = mainSongName;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getAlbumTypeCd() {
        return albumTypeCd;
    }

    public void setAlbumTypeCd(String albumTypeCd) {
        this.albumTypeCd = albumTypeCd;
    }

    public String getAlbumType() {
        return albumType;
    }

    public void setAlbumType(String albumType) {
        this.albumType = albumType;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(int creatorId) {
        this.creatorId = creatorId;
    }

    public String getPlaylistName() {
        return playlistName;
    }

    public void setPlaylistName(String playlistName) {
        this.playlistName = playlistName;
    }

    public String getSharedPlaylistYN() {
        return sharedPlaylistYN;
    }

    public void setSharedPlaylistYN(String sharedPlaylistYN) {
        this.sharedPlaylistYN = sharedPlaylistYN;
    }

    public String getScrapPlaylistYN() {
        return scrapPlaylistYN;
    }

    public void setScrapPlaylistYN(String scrapPlaylistYN) {
        this.scrapPlaylistYN = scrapPlaylistYN;
    }

    public String getPlaylistLImgPath() {
        return playlistLImgPath;
    }

    public void setPlaylistLImgPath(String playlistLImgPath) {
        this.playlistLImgPath = playlistLImgPath;
    }

    public String getPlaylistSImgPath() {
        return playlistSImgPath;
    }

    public void setPlaylistSImgPath(String playlistSImgPath) {
        this.playlistSImgPath = playlistSImgPath;
    }

    public String getTitleSongName() {
        return titleSongName;
    }

    public void setTitleSongName(String titleSongName) {
        this.titleSongName = titleSongName;
    }

    /**
     * Returns the count as text; any arithmetic needs parsing by the caller.
     */
    public String getTotalSongCnt() {
        return totalSongCnt;
    }

    public void setTotalSongCnt(String totalSongCnt) {
        this.totalSongCnt = totalSongCnt;
    }

    public int getRecommendCnt() {
        return recommendCnt;
    }

    public void setRecommendCnt(int recommendCnt) {
        this.recommendCnt = recommendCnt;
    }

    public int getScrapCnt() {
        return scrapCnt;
    }

    public void setScrapCnt(int scrapCnt) {
        this.scrapCnt = scrapCnt;
    }

    public String getCreatorNickname() {
        return creatorNickname;
    }

    public void setCreatorNickname(String creatorNickname) {
        this.creatorNickname = creatorNickname;
    }

    public String getOpenDate() {
        return openDate;
    }

    public void setOpenDate(String openDate) {
        this.openDate = openDate;
    }

    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    /**
     * Pairs with the playlist-section nickName field, not with getNickname below.
     */
    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public int getTelcoId() {
        return telcoId;
    }

    public void setTelcoId(int telcoId) {
        this.telcoId = telcoId;
    }

    public int getHandsetId() {
        return handsetId;
    }

    public void setHandsetId(int handsetId) {
        this.handsetId = handsetId;
    }

    public String getWebPassword() {
        return webPassword;
    }

    public void setWebPassword(String webPassword) {
        this.webPassword = webPassword;
    }

    /**
     * Pairs with the user-section nickname field, not with getNickName above.
     */
    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getQuizId() {
        return quizId;
    }

    public void setQuizId(int quizId) {
        this.quizId = quizId;
    }

    public String getQuizAnswer() {
        return quizAnswer;
    }

    public void setQuizAnswer(String quizAnswer) {
        this.quizAnswer = quizAnswer;
    }

    public String getNewsMailingYN() {
        return newsMailingYN;
    }

    public void setNewsMailingYN(String newsMailingYN) {
        this.newsMailingYN = newsMailingYN;
    }

    public String getEventSmsYN() {
        return eventSmsYN;
    }

    public void setEventSmsYN(String eventSmsYN) {
        this.eventSmsYN = eventSmsYN;
    }

    public String getReceiveRoYN() {
        return receiveRoYN;
    }

    public void setReceiveRoYN(String receiveRoYN) {
        this.receiveRoYN = receiveRoYN;
    }

    public String getSpeedyId() {
        return speedyId;
    }

    public void setSpeedyId(String speedyId) {
        this.speedyId = speedyId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpdDate() {
        return updDate;
    }

    public void setUpdDate(String updDate) {
        this.updDate = updDate;
    }

    public int getFollowerCnt() {
        return followerCnt;
    }

    public void setFollowerCnt(int followerCnt) {
        this.followerCnt = followerCnt;
    }

    public String getFollowYN() {
        return followYN;
    }

    public void setFollowYN(String followYN) {
        this.followYN = followYN;
    }

    public String getProfilePictPath() {
        return profilePictPath;
    }

    public void setProfilePictPath(String profilePictPath) {
        this.profilePictPath = profilePictPath;
    }

    public String getAutoRetentionYN() {
        return autoRetentionYN;
    }

    public void setAutoRetentionYN(String autoRetentionYN) {
        this.autoRetentionYN = autoRetentionYN;
    }

    public String getParam2() {
        return param2;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public String getLastIp() {
        return lastIp;
    }

    public void setLastIp(String lastIp) {
        this.lastIp = lastIp;
    }

    public String getProductYN() {
        return productYN;
    }

    public void setProductYN(String productYN) {
        this.productYN = productYN;
    }

    public String getParam1() {
        return param1;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public String getParam3() {
        return param3;
    }

    public void setParam3(String param3) {
        this.param3 = param3;
    }

    public String getIsGuestUserYN() {
        return isGuestUserYN;
    }

    public void setIsGuestUserYN(String isGuestUserYN) {
        this.isGuestUserYN = isGuestUserYN;
    }

    /**
     * Checks the album type code, or the genre ID prefix when no type code is set.
     */
    public boolean isPodcast() {
        // A non-null code short-circuits the check: for example albumTypeCd "XYZ" with genreId
        // "1105" returns false, because the genre fallback is never reached.
        if (albumTypeCd != null) {
            // Exact, case-sensitive comparison against the literal; any other non-null code,
            // including an empty string, gives false.
            return albumTypeCd.equals("AT0020");
        }

        // TextUtils.isEmpty is true for both null and an empty string, so either skips the prefix
        // test. The inner check needs more than two characters: genreId "1105" yields prefix "11"
        // and true, while genreId "11" of length 2 falls through to false.
        if (!TextUtils.isEmpty(genreId))
            if (genreId.length() > 2)
                return genreId.substring(0, 2).equals("11");

        // Reached when albumTypeCd is null and genreId is empty, null, at most two characters
        // long, or otherwise not matched by the prefix branch.
        return false;
    }

    /**
     * Checks the artist role type code, or the genre ID prefix when no role type code is set.
     */
    public boolean isPodcaster() {
        // As in isPodcast, a non-null role code decides the result alone, even when genreId would
        // match the fallback prefix.
        if (artistRoleTypeCd != null) {
            return artistRoleTypeCd.equals("AR0008");
        }

        // Same fallback as isPodcast: with a null role code, genreId "1102" returns true, and
        // "110" also returns true since its length of 3 exceeds 2.
        if (!TextUtils.isEmpty(genreId))
            if (genreId.length() > 2)
                return genreId.substring(0, 2).equals("11");

        // Reached when the role code is null and genreId does not pass both the emptiness and
        // length checks.
        return false;
    }

    public AlbumBrief toAlbumBrief() {
        // Each call builds a fresh AlbumBrief, so later changes to this object do not reach briefs
        // already returned.
        AlbumBrief albumBrief = new AlbumBrief();
        albumBrief.setAlbumName(albumName);
        albumBrief.setMainArtistName(mainArtistName);
        albumBrief.setAlbumId(albumId);
        albumBrief.setMainArtistId(mainArtistId);
        albumBrief.setAlbumLImgPath(albumLImgPath);
        albumBrief.setAlbumSImgPath(albumSImgPath);
        albumBrief.setAlbumMImgPath(albumMImgPath);
        // genreId, genre, domesticYN and adultYN come from the artist and song sections, so an
        // album hit needs those fields filled for a complete brief.
        albumBrief.setGenreId(genreId);
        // seriesNo is passed along by reference with its raw Object type.
        albumBrief.setSeriesNo(seriesNo);
        albumBrief.setIssueDate(issueDate);
        albumBrief.setAdultYN(adultYN);
        albumBrief.setMainSongId(mainSongId);
        albumBrief.setMainSongName(mainSongName);
        albumBrief.setGenre(genre);
        albumBrief.setDomesticYN(domesticYN);
        albumBrief.setTagName(tagName);
        // The type code goes with the brief, carrying along the value that isPodcast tests here.
        albumBrief.setAlbumTypeCd(albumTypeCd);
        albumBrief.setAlbumType(albumType);

        // Returned without any null checks; unset fields show up as null, 0 or the other field
        // defaults.
        return albumBrief;
    }

    public ArtistBrief toArtistBrief() {
        // Builds a new ArtistBrief from the artist section only; song, album and playlist fields
        // are not copied.
        ArtistBrief artistBrief = new ArtistBrief();
        artistBrief.setArtistId(artistId);
        artistBrief.setArtistName(artistName);
        artistBrief.setGroupYN(groupYN);
        artistBrief.setDomesticYN(domesticYN);
        artistBrief.setNationalityCd(nationalityCd);
        artistBrief.setGenreId(genreId);
        artistBrief.setGender(gender);
        artistBrief.setArtistLImagePath(artistLImagePath);
        artistBrief.setArtistMImgPath(artistMImgPath);
        artistBrief.setArtistSImgPath(artistSImgPath);
        artistBrief.setNationality(nationality);
        artistBrief.setGenre(genre);
        // The role code carried here is the same value that isPodcaster tests here.
        artistBrief.setArtistRoleTypeCd(artistRoleTypeCd);
        artistBrief.setArtistRoleType(artistRoleType);

        return artistBrief;
    }

    public SongBrief toSongBrief() {
        // Gathers song fields plus the artist id and name, album id and name, and the playlist id
        // and title, so one SongBrief carries the links it needs.
        SongBrief songBrief = new SongBrief();
        songBrief.setSongId(this.songId);
        songBrief.setSongName(this.songName);
        // Artist and album identity come from their own sections; the brief has no separate copy
        // of its own.
        songBrief.setArtistId(this.artistId);
        songBrief.setArtistName(this.artistName);
        songBrief.setAlbumId(this.albumId);
        songBrief.setAlbumName(this.albumName);
        songBrief.setPlaytime(this.playtime);
        songBrief.setModYN(this.modYN);
        songBrief.setVodYN(this.vodYN);
        songBrief.setRtYN(this.rtYN);
        songBrief.setRbtYN(this.rbtYN);
        songBrief.setAvailableYN(this.availableYN);
        songBrief.setPremiumYN(this.premiumYN);
        songBrief.setSellStreamYN(this.sellStreamYN);
        songBrief.setSellDrmYN(this.sellDrmYN);
        songBrief.setSellNonDrmYN(this.sellNonDrmYN);
        songBrief.setSellAlacarteYN(this.sellAlacarteYN);
        songBrief.setSlfLyricYN(this.slfLyricYN);
        songBrief.setTextLyricYN(this.textLyricYN);
        songBrief.setGenreId(this.genreId);
        songBrief.setGenreName(this.genreName);
        // state and downloadState default to 1 and 3 unless overwritten, so a SongBrief built from
        // a default object receives those values.
        songBrief.setState(this.state);
        songBrief.setDownloadState(this.downloadState);
        songBrief.setQueue(this.isQueue);
        songBrief.setNonDrmPrice(this.nonDrmPrice);
        songBrief.setDrmPrice(this.drmPrice);
        songBrief.setAdultYN(this.adultYN);
        songBrief.setGenreName(this.genreName);
        songBrief.setDiskNo(this.diskNo);
        songBrief.setTitleSongYN(this.titleSongYN);
        songBrief.setHitSongYN(this.hitSongYN);
        songBrief.setRecommended(this.isRecommended);
        // Forwards -1 when no playlist id was set, and the empty default title with it.
        songBrief.setPlaylistId(this.playlistId);
        songBrief.setPlaylistTitle(this.playlistTitle);

        return songBrief;
    }

    public PlaylistBrief toPlaylistBrief() {
        // Builds a new PlaylistBrief; playlistId is the same field SongBrief receives, so a song
        // and a playlist brief built from one object share that id.
        PlaylistBrief playlistBrief = new PlaylistBrief();
        playlistBrief.setPlaylistId(playlistId);
        playlistBrief.setUserId(userId);
        playlistBrief.setCreatorId(creatorId);
        playlistBrief.setPlaylistName(playlistName);
        playlistBrief.setSharedPlaylistYN(sharedPlaylistYN);
        playlistBrief.setScrapPlaylistYN(scrapPlaylistYN);
        playlistBrief.setPlaylistLImgPath(playlistLImgPath);
        playlistBrief.setPlaylistSImgPath(playlistSImgPath);
        playlistBrief.setTitleSongName(titleSongName);
        // The count stays a String all the way into the brief.
        playlistBrief.setTotalSongCnt(totalSongCnt);
        playlistBrief.setRecommendCnt(recommendCnt);
        playlistBrief.setScrapCnt(scrapCnt);
        playlistBrief.setCreatorNickname(creatorNickname);
        playlistBrief.setOpenDate(openDate);
        // tagName is read from the album section, as this class has no separate playlist tag
        // field.
        playlistBrief.setTagName(tagName);
        playlistBrief.setIntroduce(introduce);
        // Uses nickName, with capital N, from the playlist section; the user-section nickname is
        // not copied.
        playlistBrief.setNickName(nickName);

        // Returned as built; nothing here checks that the object actually represents a playlist
        // hit before converting.
        return playlistBrief;
    }
}
