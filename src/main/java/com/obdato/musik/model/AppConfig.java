/*
 * Holds configuration values deserialized from JSON by Gson, each field bound by @SerializedName
 * to an upper-case key and exposed through plain getters and setters. Every value, including
 * counts, timers and section switches, is a String, so callers parse numbers themselves and handle
 * null when a key is missing from the payload. The class does no parsing, defaulting or validation
 * of its own. Most fields are public as well as having accessors, so code may read or write them
 * either way with the same effect.
 */
package com.obdato.musik.model;

import com.google.gson.annotations.SerializedName;

public class AppConfig extends BaseModel {

    //variable for configuration
    @SerializedName("FREE_TRIAL_PLAY_CNT")
    public String freeTrialPlayCnt;
    /**
     * Gson matches the key in the annotation, not the Java field name, so renaming a field keeps
     * the mapping, while editing the annotation string changes which JSON key fills the field.
     */
    @SerializedName("SKIP_SONG_PROD_CATE_ID")
    public String skipSongProdCateId;
    @SerializedName("SKIP_VO_PROD_CATE_ID")
    public String skipVoProdCateId;
    @SerializedName("SKIP_ADS_PROD_CATE_ID")
    public String skipAdsProdCateId;
    /**
     * Timer and count values such as this arrive as text; Integer.parseInt throws on null or
     * non-numeric input, so parse with a fallback value.
     */
    @SerializedName("SMARTSHUFFLE_LOCK_TIMER")
    public String smartshuffleLockTimer;
    /**
     * Capitalisation differs between smartshuffleLockTimer and smartShufflePlayOther in both
     * fields and accessors; use each exactly as declared.
     */
    @SerializedName("SMARTSHUFFLE_PLAY_OTHER")
    public String smartShufflePlayOther;

    /**
     * Private with accessors, unlike the public fields around it; Gson fills private fields
     * through reflection all the same.
     */
    @SerializedName("FREEMIUM_HOUR_PERIOD_MAX_SONG_SKIP")
    private String freemiumHourPeriodMaxSongSkip;
    @SerializedName("NUMBER_OF_SONG_PER_VO")
    private String numberOfSongPerVo;
    @SerializedName("FREEMIUM_MAX_SONG_SKIP_NUMBER")
    private String freemiumMaxSongSkipNumber;
    @SerializedName("NUMBER_OF_MIN_SONG_PL")
    private String numberOfMinSongPL;
    /**
     * These section switches are Strings too, so whether a section shows depends on how the caller
     * compares the text, not on a boolean.
     */
    @SerializedName("SHOW_TOP_INDONESIA_RADIO_TOP_SECTION")
    public String showTopIndonesiaRadioTopSection;
    @SerializedName("SHOW_TOP_HITS_TOP_SECTION")
    public String showTopHitsTopSection;
    @SerializedName("SHOW_RECOMMENDED_PLAYLIST_TOP_SECTION")
    public String showRecommendedPlaylistTopSection;

    @SerializedName("FREEMIUM_PROD_CATE_ID")
    private String freemiumProdCateId;
    /**
     * Bound to the JSON key MIDIUM_PROD_CATE_ID exactly as spelled, and the field and accessor
     * names follow that spelling.
     */
    @SerializedName("MIDIUM_PROD_CATE_ID")
    public String midiumProdCateId;
    @SerializedName("PREMIUM_PROD_CATE_ID")
    private String premiumProdCateId;
    @SerializedName("DUO_PROD_CATE_ID")
    public String duoProdCateId;
    @SerializedName("GROUP_PROD_CATE_ID")
    public String groupProdCateId;
    /**
     * This flag and the two bestie product ids below are plain strings like the rest; nothing here
     * links a product id to any category id.
     */
    @SerializedName("ALACARTE_SHOW_ADS")
    public String alacarteShowAds;

    @SerializedName("BESTIE_DUO_PROD_ID")
    public String bestieDuoProdId;
    @SerializedName("BESTIE_GROUP_PROD_ID")
    public String bestieGroupProdId;

    /**
     * The dev-prefixed ids sit beside the regular freemium and premium ids; this class never
     * chooses between the two sets, so selecting one is up to the caller.
     */
    @SerializedName("DEV_FREEMIUM_PROD_CATE_ID")
    private String devFreemiumProdCateId;
    @SerializedName("DEV_PREMIUM_PROD_CATE_ID")
    private String devPremiumProdCateId;

    /**
     * Like every other field here, stays null when its key is absent from the JSON, since Gson
     * leaves unmatched fields at their default.
     */
    @SerializedName("OFFLINE_PROD_CATE_ID")
    public String offlineProdCateId;

    /**
     * Each getter returns the field exactly as stored, with no default, so null or empty text
     * passes straight through to the caller.
     */
    public String getAlacarteShowAds() {
        return alacarteShowAds;
    }

    public String getBestieDuoProdId() {
        return bestieDuoProdId;
    }

    public String getBestieGroupProdId() {
        return bestieGroupProdId;
    }

    public String getDevFreemiumProdCateId() {
        return devFreemiumProdCateId;
    }

    public String getDevPremiumProdCateId() {
        return devPremiumProdCateId;
    }

    public String getDuoProdCateId() {
        return duoProdCateId;
    }

    public String getFreeTrialPlayCnt() {
        return freeTrialPlayCnt;
    }

    public String getFreemiumHourPeriodMaxSongSkip() {
        return freemiumHourPeriodMaxSongSkip;
    }

    public String getFreemiumMaxSongSkipNumber() {
        return freemiumMaxSongSkipNumber;
    }

    public String getFreemiumProdCateId() {
        return freemiumProdCateId;
    }

    public String getGroupProdCateId() {
        return groupProdCateId;
    }

    public String getMidiumProdCateId() {
        return midiumProdCateId;
    }

    public String getNumberOfMinSongPL() {
        return numberOfMinSongPL;
    }

    public String getNumberOfSongPerVo() {
        return numberOfSongPerVo;
    }

    public String getOfflineProdCateId() {
        return offlineProdCateId;
    }

    public String getPremiumProdCateId() {
        return premiumProdCateId;
    }

    public String getShowRecommendedPlaylistTopSection() {
        return showRecommendedPlaylistTopSection;
    }

    public String getShowTopHitsTopSection() {
        return showTopHitsTopSection;
    }

    public String getShowTopIndonesiaRadioTopSection() {
        return showTopIndonesiaRadioTopSection;
    }

    public String getSkipAdsProdCateId() {
        return skipAdsProdCateId;
    }

    public String getSkipSongProdCateId() {
        return skipSongProdCateId;
    }

    public String getSkipVoProdCateId() {
        return skipVoProdCateId;
    }

    public String getSmartShufflePlayOther() {
        return smartShufflePlayOther;
    }

    public String getSmartshuffleLockTimer() {
        return smartshuffleLockTimer;
    }

    /**
     * Setters accept any text, null included, without checks, and a value set here cannot be told
     * apart from one read from JSON.
     */
    public void setAlacarteShowAds(String alacarteShowAds) {
        this.alacarteShowAds = alacarteShowAds;
    }

    public void setBestieDuoProdId(String bestieDuoProdId) {
        this.bestieDuoProdId = bestieDuoProdId;
    }

    public void setBestieGroupProdId(String bestieGroupProdId) {
        this.bestieGroupProdId = bestieGroupProdId;
    }

    public void setDevFreemiumProdCateId(String devFreemiumProdCateId) {
        this.devFreemiumProdCateId = devFreemiumProdCateId;
    }

    public void setDevPremiumProdCateId(String devPremiumProdCateId) {
        this.devPremiumProdCateId = devPremiumProdCateId;
    }

    public void setDuoProdCateId(String duoProdCateId) {
        this.duoProdCateId = duoProdCateId;
    }

    public void setFreeTrialPlayCnt(String freeTrialPlayCnt) {
        this.freeTrialPlayCnt = freeTrialPlayCnt;
    }

    public void setFreemiumHourPeriodMaxSongSkip(String freemiumHourPeriodMaxSongSkip) {
        this.freemiumHourPeriodMaxSongSkip = freemiumHourPeriodMaxSongSkip;
    }

    public void setFreemiumMaxSongSkipNumber(String freemiumMaxSongSkipNumber) {
        this.freemiumMaxSongSkipNumber = freemiumMaxSongSkipNumber;
    }

    public void setFreemiumProdCateId(String freemiumProdCateId) {
        this.freemiumProdCateId = freemiumProdCateId;
    }

    public void setGroupProdCateId(String groupProdCateId) {
        this.groupProdCateId = groupProdCateId;
    }

    public void setMidiumProdCateId(String midiumProdCateId) {
        this.midiumProdCateId = midiumProdCateId;
    }

    public void setNumberOfMinSongPL(String numberOfMinSongPL) {
        this.numberOfMinSongPL = numberOfMinSongPL;
    }

    public void setNumberOfSongPerVo(String numberOfSongPerVo) {
        this.numberOfSongPerVo = numberOfSongPerVo;
    }

    public void setOfflineProdCateId(String offlineProdCateId) {
        this.offlineProdCateId = offlineProdCateId;
    }

    public void setPremiumProdCateId(String premiumProdCateId) {
        this.premiumProdCateId = premiumProdCateId;
    }

    public void setShowRecommendedPlaylistTopSection(String showRecommendedPlaylistTopSection) {
        this.showRecommendedPlaylistTopSection = showRecommendedPlaylistTopSection;
    }

    public void setShowTopHitsTopSection(String showTopHitsTopSection) {
        this.showTopHitsTopSection = showTopHitsTopSection;
    }

    public void setShowTopIndonesiaRadioTopSection(String showTopIndonesiaRadioTopSection) {
        this.showTopIndonesiaRadioTopSection = showTopIndonesiaRadioTopSection;
    }

    public void setSkipAdsProdCateId(String skipAdsProdCateId) {
        this.skipAdsProdCateId = skipAdsProdCateId;
    }

    public void setSkipSongProdCateId(String skipSongProdCateId) {
        this.skipSongProdCateId = skipSongProdCateId;
    }

    public void setSkipVoProdCateId(String skipVoProdCateId) {
        this.skipVoProdCateId = skipVoProdCateId;
    }

    public void setSmartShufflePlayOther(String smartShufflePlayOther) {
        this.smartShufflePlayOther = smartShufflePlayOther;
    }

    public void setSmartshuffleLockTimer(String smartshuffleLockTimer) {
        this.smartshuffleLockTimer = smartshuffleLockTimer;
    }

}
