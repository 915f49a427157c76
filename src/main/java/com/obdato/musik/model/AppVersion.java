/*
 * Describes the newest app release as read from JSON by Gson: version name, numeric version code,
 * two download URLs and a changelog, each bound to a snake_case key. The accessors store and
 * return values unchanged.
 */
package com.obdato.musik.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppVersion {
    @SerializedName("latest_app_version_name")
    @Expose
    private String latestAppVersionName;
    /**
     * Boxed Integer, so it is null when the key is missing; unboxing it to compare with an int
     * version code throws NullPointerException, so check for null first, after which 42 compared
     * with 41 gives 42 > 41 as true.
     */
    @SerializedName("latest_app_version_code")
    @Expose
    private Integer latestAppVersionCode;
    /**
     * The store and non-store URLs are separate fields; this class never picks one, and either may
     * be null on its own.
     */
    @SerializedName("latest_app_download_url_store")
    @Expose
    private String latestAppDownloadUrlStore;
    @SerializedName("latest_app_download_url_non_store")
    @Expose
    private String latestAppDownloadUrlNonStore;
    @SerializedName("latest_app_changelog")
    @Expose
    private String latestAppChangelog;

    /**
     *
     * @return
     *     The latestAppVersionName
     */
    public String getLatestAppVersionName() {
        return latestAppVersionName;
    }

    /**
     *
     * @param latestAppVersionName
     *     The latest_app_version_name
     */
    public void setLatestAppVersionName(String latestAppVersionName) {
        this.latestAppVersionName = latestAppVersionName;
    }

    /**
     *
     * @return
     *     The latestAppVersionCode
     */
    public Integer getLatestAppVersionCode() {
        // Returns the boxed value as stored, null included.
        return latestAppVersionCode;
    }

    /**
     *
     * @param latestAppVersionCode
     *     The latest_app_version_code
     */
    public void setLatestAppVersionCode(Integer latestAppVersionCode) {
        this.latestAppVersionCode = latestAppVersionCode;
    }

    /**
     *
     * @return
     *     The latestAppDownloadUrlStore
     */
    public String getLatestAppDownloadUrlStore() {
        return latestAppDownloadUrlStore;
    }

    /**
     *
     * @param latestAppDownloadUrlStore
     *     The latest_app_download_url_store
     */
    public void setLatestAppDownloadUrlStore(String latestAppDownloadUrlStore) {
        this.latestAppDownloadUrlStore = latestAppDownloadUrlStore;
    }

    /**
     *
     * @return
     *     The latestAppDownloadUrlNonStore
     */
    public String getLatestAppDownloadUrlNonStore() {
        return latestAppDownloadUrlNonStore;
    }

    /**
     *
     * @param latestAppDownloadUrlNonStore
     *     The latest_app_download_url_non_store
     */
    public void setLatestAppDownloadUrlNonStore(String latestAppDownloadUrlNonStore) {
        this.latestAppDownloadUrlNonStore = latestAppDownloadUrlNonStore;
    }

    /**
     *
     * @return
     *     The latestAppChangelog
     */
    public String getLatestAppChangelog() {
        return latestAppChangelog;
    }

    /**
     *
     * @param latestAppChangelog
     *     The latest_app_changelog
     */
    public void setLatestAppChangelog(String latestAppChangelog) {
        this.latestAppChangelog = latestAppChangelog;
    }

}
