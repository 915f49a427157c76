/*
 * Holds a logged player error as returned in JSON: the entry's id and registration time, the user
 * and client it belongs to, the device fields, and the error type and detail. Compared with
 * LogMusicPlayerErrorRequest, it adds id, clientId, deviceId, userId and regDate. It has no
 * appVersion, bitrate, sessionId or urlStreaming, so those request values cannot be read back from
 * it. Every value, including the ids and the date, stays a String.
 */
package com.obdato.musik.model;

import com.google.gson.annotations.SerializedName;

public class LogMusicPlayerErrorResponse {

    private String clientId;

    private String deviceApi;

    private String deviceBuildNumber;

    private String deviceConnection;

    private String deviceId;

    private String deviceName;

    private String deviceOs;

    private String deviceType;

    private String errorDetail;

    private String errorType;

    /**
     * Id of the stored log entry. It is kept as text, so callers should not assume it is numeric.
     */
    private String id;

    /**
     * The only field with an explicit key. The JSON carries "reg_date", while every other key is
     * matched by field name under Gson's default naming policy.
     */
    @SerializedName("reg_date")
    private String regDate;

    private String userId;

    public String getClientId() {
        return clientId;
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

    public String getDeviceId() {
        return deviceId;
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

    public String getId() {
        return id;
    }

    public String getRegDate() {
        return regDate;
    }

    public String getUserId() {
        return userId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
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

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
