/*
 * Bundles the details of a music player error: app version, stream URL and bitrate, session id,
 * device identity and connection, and the error's type and detail. Every field is a String with a
 * plain getter and setter, so the caller must turn numeric values such as the bitrate into text
 * before setting them. Nothing is required or defaulted, and any field left unset stays null.
 */
package com.obdato.musik.model;

public class LogMusicPlayerErrorRequest {

    private String appVersion;
    /**
     * Text rather than a number, so the setter accepts any unit or label the caller chooses.
     */
    private String bitrate;
    private String deviceApi;
    private String deviceBuildNumber;
    private String deviceConnection;
    private String deviceName;
    private String deviceOs;
    private String deviceType;
    /**
     * errorType holds the kind of failure and errorDetail holds the free text. They are set
     * separately and never derived from one another.
     */
    private String errorType;
    private String errorDetail;
    /**
     * LogMusicPlayerErrorResponse has no sessionId field, so this value is only present on the
     * request side.
     */
    private String sessionId;
    private String urlStreaming;

    public String getAppVersion() {
        return appVersion;
    }

    public String getBitrate() {
        return bitrate;
    }

    public String getDeviceApi() {
        return deviceApi;
    }

    public String getDeviceBuildNumber() {
        return deviceBuildNumber;
    }

    public String getDeviceConnection() {
        return deviceConnection;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceOs() {
        return deviceOs;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public String getErrorType() {
        return errorType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUrlStreaming() {
        return urlStreaming;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
    }

    public void setDeviceApi(String deviceApi) {
        this.deviceApi = deviceApi;
    }

    public void setDeviceBuildNumber(String deviceBuildNumber) {
        this.deviceBuildNumber = deviceBuildNumber;
    }

    public void setDeviceConnection(String deviceConnection) {
        this.deviceConnection = deviceConnection;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceOs(String deviceOs) {
        this.deviceOs = deviceOs;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUrlStreaming(String urlStreaming) {
        this.urlStreaming = urlStreaming;
    }
}
