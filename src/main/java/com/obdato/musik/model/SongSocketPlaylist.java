/*
 * Holds one song entry of a playlist as a plain bean. It stores identifiers and names for the
 * song, album, artist and genre, two prices, disk number, play time and play count, three album
 * image paths and a set of YN strings for selling, lyric and other options. Its fields follow
 * those SongBrief parcels, plus genre, play count and image paths, but songId is a String here and
 * there is no parceling or copy support. Each field has one getter and one setter with no
 * validation.
 */
package com.obdato.musik.model;

public class SongSocketPlaylist {
    /**
     * Fields ending in YN are plain strings. Nothing here limits them to particular values, so
     * callers compare the text themselves.
     */
    private String adultYN;
    private int albumId;
    private String albumName;
    private int artistId;
    private String artistName;
    private String availableYN;
    private int diskNo;
    /**
     * The two prices are separate ints, and no relation between them is enforced.
     */
    private int drmPrice;
    /**
     * The three image paths, told apart by the L, M and S in their names, are stored
     * independently, and each stays null until set.
     */
    private String fullAlbumLImgPath;
    private String fullAlbumMImgPath;
    private String fullAlbumSImgPath;
    /**
     * genreId is a String, while albumId and artistId above are ints.
     */
    private String genreId;
    private String genreName;
    private String hitSongYN;
    private String modYN;
    private int nonDrmPrice;
    /**
     * SongBrief's parcel format carries no play count or genre, so those values exist only in this
     * class among the parceled models.
     */
    private int playCnt;
    private int playtime;
    private String premiumYN;
    private String rbtYN;
    private String rtYN;
    private String sellAlacarteYN;
    private String sellDrmYN;
    private String sellNonDrmYN;
    private String sellStreamYN;
    private String slfLyricYN;
    /**
     * songId is a String here, whereas SongBrief reads it from a Parcel as an int.
     */
    private String songId;
    private String songName;
    private String textLyricYN;
    private String titleSongYN;
    private String vodYN;

    public String getAdultYN() {
        return adultYN;
    }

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

    public String getAvailableYN() {
        return availableYN;
    }

    public int getDiskNo() {
        return diskNo;
    }

    public int getDrmPrice() {
        return drmPrice;
    }

    public String getFullAlbumLImgPath() {
        return fullAlbumLImgPath;
    }

    public String getFullAlbumMImgPath() {
        return fullAlbumMImgPath;
    }

    public String getFullAlbumSImgPath() {
        return fullAlbumSImgPath;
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

    public String getModYN() {
        return modYN;
    }

    public int getNonDrmPrice() {
        return nonDrmPrice;
    }

    public int getPlayCnt() {
        return playCnt;
    }

    public int getPlaytime() {
        return playtime;
    }

    public String getPremiumYN() {
        return premiumYN;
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

    public String getTextLyricYN() {
        return textLyricYN;
    }

    public String getTitleSongYN() {
        return titleSongYN;
    }

    public String getVodYN() {
        return vodYN;
    }

    public void setAdultYN(String adultYN) {
        this.adultYN = adultYN;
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

    public void setAvailableYN(String availableYN) {
        this.availableYN = availableYN;
    }

    public void setDiskNo(int diskNo) {
        this.diskNo = diskNo;
    }

    public void setDrmPrice(int drmPrice) {
        this.drmPrice = drmPrice;
    }

    public void setFullAlbumLImgPath(String fullAlbumLImgPath) {
        this.fullAlbumLImgPath = fullAlbumLImgPath;
    }

    public void setFullAlbumMImgPath(String fullAlbumMImgPath) {
        this.fullAlbumMImgPath = fullAlbumMImgPath;
    }

    public void setFullAlbumSImgPath(String fullAlbumSImgPath) {
        this.fullAlbumSImgPath = fullAlbumSImgPath;
    }

    public void setGenreId(String genreId) {
        this.genreId = genreId;
    }

    public void setGenreName(String genreName) {
        this.genreName = genreName;
    }

    public void setHitSongYN(String hitSongYN) {
        this.hitSongYN = hitSongYN;
    }

    public void setModYN(String modYN) {
        this.modYN = modYN;
    }

    public void setNonDrmPrice(int nonDrmPrice) {
        this.nonDrmPrice = nonDrmPrice;
    }

    public void setPlayCnt(int playCnt) {
        this.playCnt = playCnt;
    }

    public void setPlaytime(int playtime) {
        this.playtime = playtime;
    }

    public void setPremiumYN(String premiumYN) {
        this.premiumYN = premiumYN;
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

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setTextLyricYN(String textLyricYN) {
        this.textLyricYN = textLyricYN;
    }

    public void setTitleSongYN(String titleSongYN) {
        this.titleSongYN = titleSongYN;
    }

    /**
     * Like every setter in this class, it stores the argument as given, null included.
     */
    public void setVodYN(String vodYN) {
        this.vodYN = vodYN;
    }
}
