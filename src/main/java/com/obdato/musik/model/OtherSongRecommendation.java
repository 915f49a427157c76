/*
 * Holds one song record as plain fields: numeric album, song and artist ids, names, a genre, two
 * int prices, a play time, a disk number and many String flags whose names end in YN. Values come
 * in through the 27-argument constructor or one setter at a time, and go out only through the
 * matching getters. No method computes one field from another, and nothing is checked on the way
 * in. It extends BaseModel, so it fits the bound of PagingListV2 and can be the element type of
 * that page wrapper.
 */
package com.obdato.musik.model;

public class OtherSongRecommendation extends BaseModel {

    /**
     * Each flag ending in YN is kept as a raw String exactly as given, not as a boolean. Callers
     * must compare the text themselves, and a flag that was never set stays null.
     */
    private String adultYN;
    /**
     * Album, song and artist ids are primitive ints, so a record built with the no-argument
     * constructor, or one never given an id, reports 0 rather than null.
     */
    private int albumId;
    private int songId;
    private int artistId; 
    private String sellStreamYN;
    private String premiumYN;
    private String sellDrmYN;
    private String sellNonDrmYN;
    /**
     * Both prices are whole ints, and no currency or scale is held here. drmPrice and nonDrmPrice
     * are separate values, and neither is derived from the other.
     */
    private int drmPrice;
    /**
     * Play time is an int whose unit this class does not fix; it is stored and returned unchanged.
     */
    private int playtime;
    private String textLyricYN;
    private String slfLyricYN;
    private String vodYN;
    private String rtYN;
    private String modYN;
    private String rbtYN;
    private String availableYN;
    private String genreName;
    private int diskNo;
    private String hitSongYN;
    private String titleSongYN;
    /**
     * Unlike the numeric album, song and artist ids, the genre id is a String, so it is compared
     * as text and may be null.
     */
    private String genreId;
    private String songName;
    private int nonDrmPrice;
    private String artistName;
    private String albumName;
    private String sellAlacarteYN;

    /**
     * Leaves every String field null and every int field 0, ready to be filled through setters or
     * by a reflective mapper that needs a no-argument constructor.
     */
    public OtherSongRecommendation() {
    }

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

    public int getSongId() {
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

    /**
     * Setters store the argument as given, with no trimming or range check, so a negative price or
     * an empty flag is kept as is.
     */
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

    public void setSongId(int songId) {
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

    public void setVodYN(String vodYN) {
        this.vodYN = vodYN;
    }

    /**
     * Takes all 27 values in the same order as the field declarations. Many neighbouring
     * parameters share a type: albumId, songId and artistId are three ints in a row, and most
     * flags are consecutive Strings. Swapping two such arguments still compiles and silently
     * stores each value in the wrong field.
     */
    public OtherSongRecommendation(String adultYN, int albumId, int songId, int artistId, String sellStreamYN,
                                   String premiumYN, String sellDrmYN, String sellNonDrmYN, int drmPrice,
                                   int playtime, String textLyricYN, String slfLyricYN, String vodYN, String rtYN, String modYN,
                                   String rbtYN, String availableYN, String genreName, int diskNo, String hitSongYN, String titleSongYN,
                                   String genreId, String songName, int nonDrmPrice, String artistName, String albumName, String sellAlacarteYN) {
        this.adultYN = adultYN;
        this.albumId = albumId;
        this.songId = songId;
        this.artistId = artistId;
        this.sellStreamYN = sellStreamYN;
        this.premiumYN = premiumYN;
        this.sellDrmYN = sellDrmYN;
        this.sellNonDrmYN = sellNonDrmYN;
        this.drmPrice = drmPrice;
        this.playtime = playtime;
        this.textLyricYN = textLyricYN;
        this.slfLyricYN = slfLyricYN;
        this.vodYN = vodYN;
        this.rtYN = rtYN;
        this.modYN = modYN;
        this.rbtYN = rbtYN;
        this.availableYN = availableYN;
        this.genreName = genreName;
        this.diskNo = diskNo;
        this.hitSongYN = hitSongYN;
        this.titleSongYN = titleSongYN;
        this.genreId = genreId;
        this.songName = songName;
        this.nonDrmPrice = nonDrmPrice;
        this.artistName = artistName;
        this.albumName = albumName;
        // This is the last field assigned; a field added to the class must also be assigned here,
        // or the full constructor leaves it at its default.
        this.sellAlacarteYN = sellAlacarteYN;
    }
}
