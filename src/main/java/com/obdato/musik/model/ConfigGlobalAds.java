/*
 * Holds ad display settings: two song counts, a gap count, an app id, an audio ads host and
 * pattern, and a flag for whether ads show in the app. It is built through one all-argument
 * constructor and adjusted through setters, and it never computes anything from these values.
 */
package com.obdato.musik.model;

public class ConfigGlobalAds {
    /**
     * The three counts are plain ints and carry no range checks here. Zero or negative values are
     * stored as given.
     */
    private int showBannerSongCnt;
    private int showAudioSongCnt;
    private String appId;
    private String audioAdsHost;
    private String audioAdsPattern;

    private int showBannerGapCnt;
    /**
     * A primitive boolean, so it can never be null. It comes only from the constructor or
     * setShowAdsApp.
     */
    private boolean showAdsApp;

    /**
     * No no-argument constructor is declared, so every instance needs all seven values. The
     * argument order matters: the first two ints and the three Strings that follow can be swapped
     * without a compile error, and so can showBannerGapCnt and either count, which would silently
     * mix up the settings.
     */
    public ConfigGlobalAds(int showBannerSongCnt, int showAudioSongCnt, String appId, String audioAdsHost, String audioAdsPattern, int showBannerGapCnt, boolean showAdsApp) {
        this.showBannerSongCnt = showBannerSongCnt;
        this.showAudioSongCnt = showAudioSongCnt;
        this.appId = appId;
        this.audioAdsHost = audioAdsHost;
        this.audioAdsPattern = audioAdsPattern;
        this.showBannerGapCnt = showBannerGapCnt;
        this.showAdsApp = showAdsApp;
    }

    public String getAppId() {
        return appId;
    }

    public String getAudioAdsHost() {
        return audioAdsHost;
    }

    public String getAudioAdsPattern() {
        return audioAdsPattern;
    }

    public int getShowAudioSongCnt() {
        return showAudioSongCnt;
    }

    public int getShowBannerGapCnt() {
        return showBannerGapCnt;
    }

    public int getShowBannerSongCnt() {
        return showBannerSongCnt;
    }

    public boolean isShowAdsApp() {
        return showAdsApp;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAudioAdsHost(String audioAdsHost) {
        this.audioAdsHost = audioAdsHost;
    }

    public void setAudioAdsPattern(String audioAdsPattern) {
        this.audioAdsPattern = audioAdsPattern;
    }

    public void setShowAdsApp(boolean showAdsApp) {
        this.showAdsApp = showAdsApp;
    }

    public void setShowAudioSongCnt(int showAudioSongCnt) {
        this.showAudioSongCnt = showAudioSongCnt;
    }

    public void setShowBannerGapCnt(int showBannerGapCnt) {
        this.showBannerGapCnt = showBannerGapCnt;
    }

    public void setShowBannerSongCnt(int showBannerSongCnt) {
        this.showBannerSongCnt = showBannerSongCnt;
    }
}
