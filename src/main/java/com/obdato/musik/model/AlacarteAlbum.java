/*
 * Holds one album record as flat fields, each with a getter and a setter. No method derives,
 * validates or converts a value, so every rule about the content lives in the code that fills and
 * reads these objects. Unset ints read as 0, unset Strings as null, and the two booleans as false.
 */
package com.obdato.musik.model;

public class AlacarteAlbum {
    /**
     * adultYn and domesticYn are Strings, not booleans, so callers compare text and must allow for
     * null.
     */
    private String adultYn;
    /**
     * albumId and albumIdOrg are ints, so 0 is both the default and a possible value. There is no
     * separate marker for unset.
     */
    private int albumId;
    private int albumIdOrg;
    /**
     * The L, M and S image paths are three separate strings. None of them falls back to another
     * when it is null.
     */
    private String albumLImgPath;
    private String albumMImgPath;
    private String albumName;
    private String albumNameOrigin;
    /**
     * The accessors are isActive and setActive, so bean-style tools see a property named active
     * while the field itself is named isActive.
     */
    private boolean isActive;
    private String albumReview;
    private String artistName;
    private String albumSImgPath;
    private String albumType;
    private String albumTypeCd;
    private String createdAt;
    private int diskCnt;
    private String domesticYn;
    private String genre;
    /**
     * genreId is a String set independently of genre, and nothing keeps the two in step.
     */
    private String genreId;
    /**
     * issueDate, orderIssueDate, createdAt and updatedAt are kept as raw Strings. No parsing or
     * ordering is done here.
     */
    private String issueDate;
    private int mainArtistId;
    /**
     * mainSongId is a String while mainArtistId and albumId are ints, so the two kinds of id don't
     * compare directly.
     */
    private String mainSongId;
    private int opposeCnt;
    private String orderIssueDate;
    /**
     * price is a plain int with no scale attached. productPriceId is a separate String that is set
     * on its own.
     */
    private int price;
    private String productPriceId;
    /**
     * This follows the same naming as isActive: isPurchased and setPurchased expose a property
     * named purchased.
     */
    private boolean isPurchased;
    private int recommendCnt;
    private String sellCompany;
    private String songName;
    private String status;
    /**
     * totalSongCnt and diskCnt are independent counts. Nothing checks one against the other.
     */
    private int totalSongCnt;
    private String updatedAt;

    public String getAdultYn() {
        return adultYn;
    }

    public int getAlbumId() {
        return albumId;
    }

    public int getAlbumIdOrg() {
        return albumIdOrg;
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

    public String getAlbumNameOrigin() {
        return albumNameOrigin;
    }

    public String getAlbumReview() {
        return albumReview;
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

    public String getArtistName() {
        return artistName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getDiskCnt() {
        return diskCnt;
    }

    public String getDomesticYn() {
        return domesticYn;
    }

    public String getGenre() {
        return genre;
    }

    public String getGenreId() {
        return genreId;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public int getMainArtistId() {
        return mainArtistId;
    }

    public String getMainSongId() {
        return mainSongId;
    }

    public int getOpposeCnt() {
        return opposeCnt;
    }

    public String getOrderIssueDate() {
        return orderIssueDate;
    }

    public int getPrice() {
        return price;
    }

    public String getProductPriceId() {
        return productPriceId;
    }

    public int getRecommendCnt() {
        return recommendCnt;
    }

    public String getSellCompany() {
        return sellCompany;
    }

    public String getSongName() {
        return songName;
    }

    public String getStatus() {
        return status;
    }

    public int getTotalSongCnt() {
        return totalSongCnt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isPurchased() {
        return isPurchased;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setAdultYn(String adultYn) {
        this.adultYn = adultYn;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setAlbumIdOrg(int albumIdOrg) {
        this.albumIdOrg = albumIdOrg;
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

    public void setAlbumNameOrigin(String albumNameOrigin) {
        this.albumNameOrigin = albumNameOrigin;
    }

    public void setAlbumReview(String albumReview) {
        this.albumReview = albumReview;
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

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDiskCnt(int diskCnt) {
        this.diskCnt = diskCnt;
    }

    public void setDomesticYn(String domesticYn) {
        this.domesticYn = domesticYn;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setGenreId(String genreId) {
        this.genreId = genreId;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public void setMainArtistId(int mainArtistId) {
        this.mainArtistId = mainArtistId;
    }

    public void setMainSongId(String mainSongId) {
        this.mainSongId = mainSongId;
    }

    public void setOpposeCnt(int opposeCnt) {
        this.opposeCnt = opposeCnt;
    }

    public void setOrderIssueDate(String orderIssueDate) {
        this.orderIssueDate = orderIssueDate;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setProductPriceId(String productPriceId) {
        this.productPriceId = productPriceId;
    }

    public void setPurchased(boolean purchased) {
        isPurchased = purchased;
    }

    public void setRecommendCnt(int recommendCnt) {
        this.recommendCnt = recommendCnt;
    }

    public void setSellCompany(String sellCompany) {
        this.sellCompany = sellCompany;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalSongCnt(int totalSongCnt) {
        this.totalSongCnt = totalSongCnt;
    }

    /**
     * Each setter stores the given value as is, with no null check or trimming, so a later getter
     * returns exactly what was set.
     */
    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
