/*
 * Carries sales and promotion data for one album, such as price, discount, promotional texts and
 * image, story, counts, a link and a button caption, through plain getters and setters that keep
 * values unchanged. Nothing here relates price to discount, so any final amount has to be worked
 * out by the caller.
 */
package com.obdato.musik.model;

public class AlbumProperties extends BaseModel {

    /**
     * A String here but an int in AlbumBrief; convert before comparing them, because equals
     * between a String and a boxed Integer is always false.
     */
    private String albumId;
    /**
     * The int fields such as this and price read 0 when never set, which cannot be told apart from
     * a real zero.
     */
    private int discount;
    private int price;
    private String promoDesc;
    private String promoImgUrl;
    private String promoTitle;
    private int recommendedCnt;
    /**
     * Held as a String rather than a boolean, so callers test its text and must allow for null.
     */
    private String sellAlbumOnlyYN;
    private int shareCnt;
    private String story;
    private int twittCnt;
    private String url;
    private String btnCaption;

    public String getAlbumId() {
        return this.albumId;
    }

    public String getBtnCaption() {
        return btnCaption;
    }

    public int getDiscount() {
        return this.discount;
    }

    public int getPrice() {
        return this.price;
    }

    public String getPromoDesc() {
        return this.promoDesc;
    }

    public String getPromoImgUrl() {
        return this.promoImgUrl;
    }

    public String getPromoTitle() {
        return this.promoTitle;
    }

    public int getRecommendedCnt() {
        return this.recommendedCnt;
    }

    public String getSellAlbumOnlyYN() {
        return this.sellAlbumOnlyYN;
    }

    public int getShareCnt() {
        return this.shareCnt;
    }

    public String getStory() {
        return this.story;
    }

    public int getTwittCnt() {
        return this.twittCnt;
    }

    public String getUrl() {
        return this.url;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setBtnCaption(String btnCaption) {
        this.btnCaption = btnCaption;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setPromoDesc(String promoDesc) {
        this.promoDesc = promoDesc;
    }

    public void setPromoImgUrl(String promoImgUrl) {
        this.promoImgUrl = promoImgUrl;
    }

    public void setPromoTitle(String promoTitle) {
        this.promoTitle = promoTitle;
    }

    public void setRecommendedCnt(int recommendedCnt) {
        this.recommendedCnt = recommendedCnt;
    }

    public void setSellAlbumOnlyYN(String sellAlbumOnlyYN) {
        this.sellAlbumOnlyYN = sellAlbumOnlyYN;
    }

    public void setShareCnt(int shareCnt) {
        this.shareCnt = shareCnt;
    }

    public void setStory(String story) {
        this.story = story;
    }

    public void setTwittCnt(int twittCnt) {
        this.twittCnt = twittCnt;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
