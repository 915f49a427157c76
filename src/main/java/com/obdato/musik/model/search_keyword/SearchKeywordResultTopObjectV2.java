/*
 * Holds one entry from a keyword search's top results as a flat set of artist, song, album,
 * playlist and user fields, which Gson fills from JSON, with four keys renamed through
 * @SerializedName. The no-argument constructor seeds a few fields with non-zero defaults, so
 * values missing from the JSON keep those defaults instead of Java's zeros. Callers read fields
 * through the getters, test isPodcast or isPodcaster, and turn the entry into an AlbumBrief,
 * ArtistBrief, PlaylistBrief or SongBrief, each built by copying the matching subset of fields.
 * The class never reads type itself, so callers choose the conversion; toArtistBrief alone fills
 * blank names and images from artist_title and the doc_img_* values.
 */
package com.obdato.musik.model.search_keyword;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.obdato.musik.model.AlbumBrief;
import com.obdato.musik.model.ArtistBrief;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PlaylistBrief;
import com.obdato.musik.model.SongBrief;

/**
 * Extends BaseModel. Every field is private and reached through the accessors, while the four
 * conversion methods read the fields directly.
 */
public class SearchKeywordResultTopObjectV2 extends BaseModel {
    /**
     * Gson binds this field to the JSON key doc_img_m instead of its Java name. toArtistBrief puts
     * it in artistMImgPath whenever the entry's own artistMImgPath is null or zero-length.
     */
    @SerializedName("doc_img_m")
    private String docImgMPath;
    /**
     * Key doc_img_l. toArtistBrief uses it for artistLImagePath when that field is null or empty,
     * and copies it even if it is null or empty as well.
     */
    @SerializedName("doc_img_l")
    private String docImgLPath;
    /**
     * Key doc_img_s. It takes the place of artistSImgPath in toArtistBrief under the same
     * emptiness rule as the other two doc_img_* fields.
     */
    @SerializedName("doc_img_s")
    private String docImgSPath;
    /**
     * Key artist_title. toArtistBrief uses it as the artist name whenever artistName is null or
     * zero-length, for example when the JSON carried artist_title and no artistName.
     */
    @SerializedName("artist_title")
    private String artistTitle;
    /**
     * Starts at 1 through the no-argument constructor, and toSongBrief passes it unchanged to
     * SongBrief.setState. No code in this class interprets the number.
     */
    private int state;
    /**
     * Read only through getType. No method in this class branches on it.
     */
    private String type;

    /**
     * Gson calls this constructor when it creates the object, so these defaults survive for any
     * key the JSON lacks. The all-argument constructor below does not run this one, so its objects
     * get no such defaults.
     */
    public SearchKeywordResultTopObjectV2() {
        state = 1;
        // This field is declared further down, but it can be assigned here because every instance
        // field exists before the constructor body runs. The value 3 is what toSongBrief hands to
        // SongBrief unless the JSON or setDownloadState replaces it.
        downloadState = 3;
        // -1 rather than Java's 0, so an entry whose JSON has no playlistId carries -1 into both
        // toPlaylistBrief and toSongBrief.
        playlistId = -1;
        // A non-null default, so toSongBrief gives SongBrief a String rather than null when no
        // title arrived.
        playlistTitle = "";
    }

    private String param2;
    private String param3;

    // Artist
    private int artistId;
    /**
     * toArtistBrief prefers this over artistTitle. toSongBrief copies it as it stands, with no
     * artistTitle fallback, so there a null name stays null.
     */
    private String artistName;
    private String groupYN;
    private String domesticYN;
    private String nationalityCd;
    /**
     * When the matching code field is null, this decides both podcast tests: the value must be
     * longer than two characters and start with 11. It is also copied into the album, artist and
     * song briefs.
     */
    private String genreId;
    private String gender;
    /**
     * Together with artistMImgPath and artistSImgPath, toArtistBrief keeps it only when it is
     * non-empty and otherwise replaces it with the matching doc_img_* field. Each of the three
     * sizes is checked on its own.
     */
    private String artistLImagePath;
    private String artistMImgPath;
    private String artistSImgPath;
    private String nationality;
    private String genre;
    /**
     * When non-null, isPodcaster decides from this field alone by comparing it with AR0008. When
     * null, isPodcaster falls back to the genreId prefix test.
     */
    private String artistRoleTypeCd;
    private String artistRoleType;

    // Song
    private int songId;
    private String songName;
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
     * Defaults to 3 through the no-argument constructor. toSongBrief passes it to
     * SongBrief.setDownloadState.
     */
    private int downloadState;
    /**
     * Gson binds fields by name, so under Gson's default naming the JSON key here is isQueue, not
     * queue. Its accessors are isQueue and setQueue, and isRecommended follows the same pattern.
     */
    private boolean isQueue;
    private int nonDrmPrice;
    private int drmPrice;
    private String adultYN;
    private String genreName;
    private int diskNo;
    private String titleSongYN;
    private String hitSongYN;
    private boolean isRecommended;
    /**
     * Both toPlaylistBrief and toSongBrief read this field. Entries built by Gson default to -1
     * when the key is absent.
     */
    private int playlistId;
    private String playlistTitle;

    private String albumName;
    private String mainArtistName;
    private int albumId;
    private int mainArtistId;
    private String albumLImgPath;
    private String albumSImgPath;
    private String albumMImgPath;
    /**
     * Typed as Object, so Gson stores whatever JSON value arrives in it: a number becomes a Double
     * and a string becomes a String. Callers must check the runtime type before casting.
     */
    private Object seriesNo;
    private String issueDate;
    private String mainSongId;
    private String mainSongName;
    private String tagName;
    /**
     * When non-null, isPodcast compares this field with AT0020 and ignores genreId entirely, even
     * if genreId starts with 11.
     */
    private String albumTypeCd;
    private String albumType;

    private int userId;
    private int creatorId;
    private String playlistName;
    private String sharedPlaylistYN;
    private String scrapPlaylistYN;
    private String playlistLImgPath;
    private String playlistSImgPath;
    private String titleSongName;
    /**
     * Held as a String although it names a count. toPlaylistBrief passes it on without parsing it,
     * so arithmetic needs a parse, and a null check when the key was absent.
     */
    private String totalSongCnt;
    private int recommendCnt;
    private int scrapCnt;
    private String creatorNickname;
    private String openDate;
    private String regDate;
    private String introduce;
    /**
     * Java field names are case-sensitive, so this field and nickname below are separate and Gson
     * binds them to different JSON keys. Only this one reaches toPlaylistBrief.
     */
    private String nickName;
    private String email;
    private String msisdn;
    private int telcoId;
    private int handsetId;
    private String webPassword;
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
    private String lastIp;
    private String productYN;
    private String param1;
    private String isGuestUserYN;

    /**
     * Checks the album type code first, and the genre prefix only when that code is null. A
     * non-null albumTypeCd other than AT0020 gives false even with genreId 1105, because the
     * fallback is never reached.
     */
    public boolean isPodcast() {
        if(albumTypeCd != null) {
            // The comparison is called on the constant's receiver, albumTypeCd, which the
            // enclosing check has already made non-null. An empty string is not null, so an empty
            // albumTypeCd returns false here rather than falling back.
            return albumTypeCd.equals("AT0020");
        } else {
            // The && operators short-circuit left to right, so the isEmpty check keeps null away
            // from length() and substring(). Traces: 1105 has length 4, which is greater than 2,
            // and prefix 11, so it is true. 11 alone has length 2, which is not greater than 2, so
            // it is false. 2105 has prefix 21, so it is false. Null or empty gives false.
            return !TextUtils.isEmpty(genreId)
                    && genreId.length() > 2
                    && genreId.substring(0, 2).equals("11");
        }
    }

    /**
     * Has the same shape as isPodcast but keys on artistRoleTypeCd and AR0008. Any non-null role
     * code settles the answer without looking at genreId.
     */
    public boolean isPodcaster() {
        if (artistRoleTypeCd != null) {
            return artistRoleTypeCd.equals("AR0008");
        } else {
            // This is the same genreId test as isPodcast, so an entry whose albumTypeCd and
            // artistRoleTypeCd are both null gives the same answer from both methods.
            return !TextUtils.isEmpty(genreId)
                    && genreId.length() > 2
                    && genreId.substring(0, 2).equals("11");
        }
    }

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

    public String getAlbumType() {
        return albumType;
    }

    public String getAlbumTypeCd() {
        return albumTypeCd;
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

    public String getArtistRoleType() {
        return artistRoleType;
    }

    public String getArtistRoleTypeCd() {
        return artistRoleTypeCd;
    }

    public String getArtistSImgPath() {
        return artistSImgPath;
    }

    public String getArtistTitle() {
        return artistTitle;
    }

    public String getAutoRetentionYN() {
        return autoRetentionYN;
    }

    public String getAvailableYN() {
        return availableYN;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getCreatorId() {
        return creatorId;
    }

    public String getCreatorNickname() {
        return creatorNickname;
    }

    public int getDiskNo() {
        return diskNo;
    }

    public String getDocImgLPath() {
        return docImgLPath;
    }

    public String getDocImgMPath() {
        return docImgMPath;
    }

    public String getDocImgSPath() {
        return docImgSPath;
    }

    public String getDomesticYN() {
        return domesticYN;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public int getDrmPrice() {
        return drmPrice;
    }

    public String getEmail() {
        return email;
    }

    public String getEventSmsYN() {
        return eventSmsYN;
    }

    public String getFollowYN() {
        return followYN;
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

    public String getGenreName() {
        return genreName;
    }

    public String getGroupYN() {
        return groupYN;
    }

    public int getHandsetId() {
        return handsetId;
    }

    public String getHitSongYN() {
        return hitSongYN;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getIsGuestUserYN() {
        return isGuestUserYN;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public String getLastIp() {
        return lastIp;
    }

    public int getMainArtistId() {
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

    public String getModYN() {
        return modYN;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getNationality() {
        return nationality;
    }

    public String getNationalityCd() {
        return nationalityCd;
    }

    public String getNewsMailingYN() {
        return newsMailingYN;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNickname() {
        return nickname;
    }

    public int getNonDrmPrice() {
        return nonDrmPrice;
    }

    public String getOpenDate() {
        return openDate;
    }

    public String getParam1() {
        return param1;
    }

    public String getParam2() {
        return param2;
    }

    public String getParam3() {
        return param3;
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

    public String getPlaylistSImgPath() {
        return playlistSImgPath;
    }

    public String getPlaylistTitle() {
        return playlistTitle;
    }

    public int getPlaytime() {
        return playtime;
    }

    public String getPremiumYN() {
        return premiumYN;
    }

    public String getProductYN() {
        return productYN;
    }

    public String getProfilePictPath() {
        return profilePictPath;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public String getQuizAnswer() {
        return quizAnswer;
    }

    public int getQuizId() {
        return quizId;
    }

    public String getRbtYN() {
        return rbtYN;
    }

    public String getReceiveRoYN() {
        return receiveRoYN;
    }

    public int getRecommendCnt() {
        return recommendCnt;
    }

    public String getRegDate() {
        return regDate;
    }

    public String getRtYN() {
        return rtYN;
    }

    public int getScrapCnt() {
        return scrapCnt;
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

    /**
     * Returns the stored Object itself. Gson's number-to-Double mapping means an integer-looking
     * JSON value comes back as a Double, for example 3.0.
     */
    public Object getSeriesNo() {
        return seriesNo;
    }

    public String getSharedPlaylistYN() {
        return sharedPlaylistYN;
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

    public String getSpeedyId() {
        return speedyId;
    }

    public int getState() {
        return state;
    }

    public String getStatus() {
        return status;
    }

    public String getTagName() {
        return tagName;
    }

    public int getTelcoId() {
        return telcoId;
    }

    public String getTextLyricYN() {
        return textLyricYN;
    }

    public String getTitleSongName() {
        return titleSongName;
    }

    public String getTitleSongYN() {
        return titleSongYN;
    }

    /**
     * Returns the raw String. Integer.parseInt would throw on null or on text such as 3.0, so
     * callers that count must guard the value first.
     */
    public String getTotalSongCnt() {
        return totalSongCnt;
    }

    public String getType() {
        return type;
    }

    public String getUpdDate() {
        return updDate;
    }

    public int getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public String getVodYN() {
        return vodYN;
    }

    public String getWebPassword() {
        return webPassword;
    }

    public boolean isQueue() {
        return isQueue;
    }

    public boolean isRecommended() {
        return isRecommended;
    }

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

    public void setAlbumType(String albumType) {
        this.albumType = albumType;
    }

    public void setAlbumTypeCd(String albumTypeCd) {
        this.albumTypeCd = albumTypeCd;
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

    public void setArtistTitle(String artistTitle) {
        this.artistTitle = artistTitle;
    }

    public void setAutoRetentionYN(String autoRetentionYN) {
        this.autoRetentionYN = autoRetentionYN;
    }

    public void setAvailableYN(String availableYN) {
        this.availableYN = availableYN;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCreatorId(int creatorId) {
        this.creatorId = creatorId;
    }

    public void setCreatorNickname(String creatorNickname) {
        this.creatorNickname = creatorNickname;
    }

    public void setDiskNo(int diskNo) {
        this.diskNo = diskNo;
    }

    public void setDocImgLPath(String docImgLPath) {
        this.docImgLPath = docImgLPath;
    }

    public void setDocImgMPath(String docImgMPath) {
        this.docImgMPath = docImgMPath;
    }

    public void setDocImgSPath(String docImgSPath) {
        this.docImgSPath = docImgSPath;
    }

    public void setDomesticYN(String domesticYN) {
        this.domesticYN = domesticYN;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public void setDrmPrice(int drmPrice) {
        this.drmPrice = drmPrice;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEventSmsYN(String eventSmsYN) {
        this.eventSmsYN = eventSmsYN;
    }

    public void setFollowYN(String followYN) {
        this.followYN = followYN;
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

    public void setGenreName(String genreName) {
        this.genreName = genreName;
    }

    public void setGroupYN(String groupYN) {
        this.groupYN = groupYN;
    }

    public void setHandsetId(int handsetId) {
        this.handsetId = handsetId;
    }

    public void setHitSongYN(String hitSongYN) {
        this.hitSongYN = hitSongYN;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setIsGuestUserYN(String isGuestUserYN) {
        this.isGuestUserYN = isGuestUserYN;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public void setLastIp(String lastIp) {
        this.lastIp = lastIp;
    }

    public void setMainArtistId(int mainArtistId) {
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

    public void setModYN(String modYN) {
        this.modYN = modYN;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setNationalityCd(String nationalityCd) {
        this.nationalityCd = nationalityCd;
    }

    public void setNewsMailingYN(String newsMailingYN) {
        this.newsMailingYN = newsMailingYN;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNonDrmPrice(int nonDrmPrice) {
        this.nonDrmPrice = nonDrmPrice;
    }

    public void setOpenDate(String openDate) {
        this.openDate = openDate;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public void setParam3(String param3) {
        this.param3 = param3;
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

    public void setPlaylistSImgPath(String playlistSImgPath) {
        this.playlistSImgPath = playlistSImgPath;
    }

    public void setPlaylistTitle(String playlistTitle) {
        this.playlistTitle = playlistTitle;
    }

    public void setPlaytime(int playtime) {
        this.playtime = playtime;
    }

    public void setPremiumYN(String premiumYN) {
        this.premiumYN = premiumYN;
    }

    public void setProductYN(String productYN) {
        this.productYN = productYN;
    }

    public void setProfilePictPath(String profilePictPath) {
        this.profilePictPath = profilePictPath;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setQueue(boolean queue) {
        isQueue = queue;
    }

    public void setQuizAnswer(String quizAnswer) {
        this.quizAnswer = quizAnswer;
    }

    public void setQuizId(int quizId) {
        this.quizId = quizId;
    }

    public void setRbtYN(String rbtYN) {
        this.rbtYN = rbtYN;
    }

    public void setReceiveRoYN(String receiveRoYN) {
        this.receiveRoYN = receiveRoYN;
    }

    public void setRecommendCnt(int recommendCnt) {
        this.recommendCnt = recommendCnt;
    }

    public void setRecommended(boolean recommended) {
        isRecommended = recommended;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public void setRtYN(String rtYN) {
        this.rtYN = rtYN;
    }

    public void setScrapCnt(int scrapCnt) {
        this.scrapCnt = scrapCnt;
    }

    public void setScrapPlaylistYN(String scrapPlaylistYN) {
        this.scrapPlaylistYN = scrapPlaylistYN;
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

    /**
     * Stores the reference as given. toAlbumBrief then passes that same reference to
     * AlbumBrief.setSeriesNo.
     */
    public void setSeriesNo(Object seriesNo) {
        this.seriesNo = seriesNo;
    }

    public void setSharedPlaylistYN(String sharedPlaylistYN) {
        this.sharedPlaylistYN = sharedPlaylistYN;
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

    public void setSpeedyId(String speedyId) {
        this.speedyId = speedyId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setTelcoId(int telcoId) {
        this.telcoId = telcoId;
    }

    public void setTextLyricYN(String textLyricYN) {
        this.textLyricYN = textLyricYN;
    }

    public void setTitleSongName(String titleSongName) {
        this.titleSongName = titleSongName;
    }

    public void setTitleSongYN(String titleSongYN) {
        this.titleSongYN = titleSongYN;
    }

    public void setTotalSongCnt(String totalSongCnt) {
        this.totalSongCnt = totalSongCnt;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdDate(String updDate) {
        this.updDate = updDate;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setVodYN(String vodYN) {
        this.vodYN = vodYN;
    }

    public void setWebPassword(String webPassword) {
        this.webPassword = webPassword;
    }

    /**
     * Builds a new AlbumBrief on each call from the album fields plus genreId, genre, adultYN and
     * domesticYN. Values are copied without fallbacks, so a key absent from the JSON arrives as
     * null for Strings and 0 for ints such as albumId.
     */
    public AlbumBrief toAlbumBrief() {
        AlbumBrief model = new AlbumBrief();
        model.setAlbumName(this.albumName);
        model.setMainArtistName(this.mainArtistName);
        model.setAlbumId(this.albumId);
        model.setMainArtistId(this.mainArtistId);
        model.setAlbumLImgPath(this.albumLImgPath);
        model.setAlbumSImgPath(this.albumSImgPath);
        model.setAlbumMImgPath(this.albumMImgPath);
        model.setGenreId(this.genreId);
        // seriesNo keeps whatever runtime type Gson gave it, such as Double or String, so
        // AlbumBrief receives that same type.
        model.setSeriesNo(this.seriesNo);
        model.setIssueDate(this.issueDate);

        model.setAdultYN(this.adultYN);
        model.setMainSongId(this.mainSongId);
        model.setMainSongName(this.mainSongName);
        model.setGenre(this.genre);
        model.setDomesticYN(this.domesticYN);
        model.setTagName(this.tagName);
        // albumTypeCd is passed through unchanged, so the brief holds the same value that
        // isPodcast tests here.
        model.setAlbumTypeCd(this.albumTypeCd);
        model.setAlbumType(this.albumType);
        return model;
    }

    /**
     * Builds a new ArtistBrief. Four values get fallbacks: the name falls back to artistTitle, and
     * each of the three image paths falls back to its doc_img_* counterpart. All other artist
     * fields are copied as they stand, and artistId defaults to 0 when absent.
     */
    public ArtistBrief toArtistBrief() {
        ArtistBrief model = new ArtistBrief();
        model.setArtistId(artistId);
        // TextUtils.isEmpty is true for both null and zero-length strings, so an empty artistName
        // from the JSON also falls back. If artistTitle is null as well, the brief gets null.
        if(TextUtils.isEmpty(artistName)) {
            model.setArtistName(artistTitle);
        } else {
            model.setArtistName(artistName);
        }
        model.setGroupYN(groupYN);
        model.setDomesticYN(domesticYN);
        model.setNationalityCd(nationalityCd);
        model.setGenreId(genreId);
        model.setGender(gender);

        // The sizes fall back independently. For example, if artistLImagePath is empty,
        // docImgLPath is x and artistMImgPath is y, the brief gets L path x from the doc fields
        // and M path y from the artist fields.
        if(TextUtils.isEmpty(artistLImagePath)) {
            model.setArtistLImagePath(docImgLPath);
        } else {
            model.setArtistLImagePath(artistLImagePath);
        }

        if(TextUtils.isEmpty(artistMImgPath)) {
            model.setArtistMImgPath(docImgMPath);
        } else {
            model.setArtistMImgPath(artistMImgPath);
        }

        // The same rule applies to the S path. The doc value is set without its own check, so an
        // empty doc_img_s also reaches the brief as empty or null.
        if(TextUtils.isEmpty(artistSImgPath)) {
            model.setArtistSImgPath(docImgSPath);
        } else {
            model.setArtistSImgPath(artistSImgPath);
        }

        model.setNationality(nationality);


        model.setGenre(genre);
        // The role code and role name are copied as a pair, with no fallback for either.
        model.setArtistRoleTypeCd(artistRoleTypeCd);
        model.setArtistRoleType(artistRoleType);

        return model;
    }

    /**
     * Builds a new PlaylistBrief from the playlist fields by direct copy, with no fallbacks. The
     * counts keep their types, so totalSongCnt stays a String while recommendCnt and scrapCnt stay
     * ints.
     */
    public PlaylistBrief toPlaylistBrief() {
        PlaylistBrief model = new PlaylistBrief();
        // Gives -1 when Gson built the entry from JSON without playlistId, because of the
        // no-argument constructor's default.
        model.setPlaylistId(playlistId);
        model.setUserId(userId);
        model.setCreatorId(creatorId);
        model.setPlaylistName(playlistName);
        model.setSharedPlaylistYN(sharedPlaylistYN);
        model.setScrapPlaylistYN(scrapPlaylistYN);
        model.setPlaylistLImgPath(playlistLImgPath);
        model.setPlaylistSImgPath(playlistSImgPath);
        model.setTitleSongName(titleSongName);
        model.setTotalSongCnt(totalSongCnt);
        model.setRecommendCnt(recommendCnt);
        model.setScrapCnt(scrapCnt);
        model.setCreatorNickname(creatorNickname);
        model.setOpenDate(openDate);
        model.setIntroduce(introduce);
        // Copies nickName, not the separately keyed nickname field.
        model.setNickName(nickName);
        return model;
    }

    /**
     * Builds a new SongBrief from the song fields together with the artist, album, genre, price
     * and playlist fields. Here the artist name is copied raw, without the artistTitle fallback
     * that toArtistBrief applies.
     */
    public SongBrief toSongBrief() {
        SongBrief model = new SongBrief();
        model.setSongId(songId);
        model.setSongName(songName);
        model.setArtistId(artistId);
        model.setArtistName(artistName);
        model.setAlbumId(albumId);
        model.setAlbumName(albumName);
        // playtime is an int passed as it stands. No conversion happens here.
        model.setPlaytime(playtime);
        model.setModYN(modYN);
        model.setVodYN(vodYN);
        model.setRtYN(rtYN);
        model.setRbtYN(rbtYN);
        model.setAvailableYN(availableYN);
        model.setPremiumYN(premiumYN);
        model.setSellStreamYN(sellStreamYN);
        model.setSellDrmYN(sellDrmYN);
        model.setSellNonDrmYN(sellNonDrmYN);
        model.setSellAlacarteYN(sellAlacarteYN);
        model.setSlfLyricYN(slfLyricYN);
        model.setTextLyricYN(textLyricYN);
        model.setGenreId(genreId);
        model.setGenreName(genreName);
        // On an entry built by Gson, state and downloadState carry the defaults 1 and 3 when the
        // JSON did not set them.
        model.setState(state);
        model.setDownloadState(downloadState);
        // isQueue and, below, isRecommended are false unless the JSON or a setter set them.
        model.setQueue(isQueue);
        model.setNonDrmPrice(nonDrmPrice);
        model.setDrmPrice(drmPrice);
        model.setAdultYN(adultYN);
        model.setGenreName(genreName);
        model.setDiskNo(diskNo);
        model.setTitleSongYN(titleSongYN);
        model.setHitSongYN(hitSongYN);
        model.setRecommended(isRecommended);
        // On a Gson-built entry, these two give -1 and an empty title when the keys are missing.
        // The all-argument constructor instead passes on whatever it received.
        model.setPlaylistId(playlistId);
        model.setPlaylistTitle(playlistTitle);
        return model;
    }

    /**
     * Assigns every field from its parameter and skips the no-argument constructor, so state,
     * downloadState, playlistId and playlistTitle take the values passed rather than 1, 3, -1 and
     * an empty string. The doc_img_* fields, artistTitle and type are not parameters and stay
     * null. Near the end the parameter order differs from the field order: param2 comes before
     * lastIp, and param1 and param3 come after productYN. Positional calls must therefore follow
     * this signature.
     */
    public SearchKeywordResultTopObjectV2(int artistId, String artistName, String groupYN, String domesticYN, String nationalityCd, String genreId, String gender, String artistLImagePath, String artistMImgPath, String artistSImgPath, String nationality, String genre, String artistRoleTypeCd, String artistRoleType, int songId, String songName, int playtime, String modYN, String vodYN, String rtYN, String rbtYN, String availableYN, String premiumYN, String sellStreamYN, String sellDrmYN, String sellNonDrmYN, String sellAlacarteYN, String slfLyricYN, String textLyricYN, int state, int downloadState, boolean isQueue, int nonDrmPrice, int drmPrice, String adultYN, String genreName, int diskNo, String titleSongYN, String hitSongYN, boolean isRecommended, int playlistId, String playlistTitle, String albumName, String mainArtistName, int albumId, int mainArtistId, String albumLImgPath, String albumSImgPath, String albumMImgPath, Object seriesNo, String issueDate, String mainSongId, String mainSongName, String tagName, String albumTypeCd, String albumType, int userId, int creatorId, String playlistName, String sharedPlaylistYN, String scrapPlaylistYN, String playlistLImgPath, String playlistSImgPath, String titleSongName, String totalSongCnt, int recommendCnt, int scrapCnt, String creatorNickname, String openDate, String regDate, String introduce, String nickName, String email, String msisdn, int telcoId, int handsetId, String webPassword, String nickname, String birthday, int provinceId, int userType, int quizId, String quizAnswer, String newsMailingYN, String eventSmsYN, String receiveRoYN, String speedyId, String status, String updDate, int followerCnt, String followYN, String profilePictPath, String autoRetentionYN, String param2, String lastIp, String productYN, String param1, String param3, String isGuestUserYN) {

        // Each assignment uses this. because every parameter shadows the field of the same name,
        // and without the prefix the parameter would be assigned to itself.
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
        // These replace the 1 and 3 defaults. Passing 0 leaves 0, which toSongBrief then sends on
        // to SongBrief.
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
        // A 0 passed here stays 0 and is not turned into -1. The same holds for playlistTitle,
        // which stays null when null is passed.
        this.playlistId = playlistId;
        this.playlistTitle = playlistTitle;
        this.albumName = albumName;
        this.mainArtistName = mainArtistName;
        this.albumId = albumId;
        this.mainArtistId = mainArtistId;
        this.albumLImgPath = albumLImgPath;
        this.albumSImgPath = albumSImgPath;
        this.albumMImgPath = albumMImgPath;
        // Stores the passed reference as it is, with no type check, so callers may pass any object
        // for seriesNo.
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
        // nickName and nickname are separate parameters and fields, so each must be passed in its
        // own position.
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
        // param2 is assigned before lastIp to match its place in the signature. The order has no
        // effect, because each line writes a different field.
        this.param2 = param2;
        this.lastIp = lastIp;
        this.productYN = productYN;
        this.param1 = param1;
        this.param3 = param3;
        this.isGuestUserYN = isGuestUserYN;
    }
}
