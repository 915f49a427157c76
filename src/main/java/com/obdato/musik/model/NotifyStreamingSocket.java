/*
 * Flat holder of device, connection, session and location strings plus an int listeningRate and a
 * long playDuration; accessors only store and return fields.
 */
package com.obdato.musik.model;

public class NotifyStreamingSocket {

    /**
     * _city, _longlat and _province keep their leading underscore in the accessor names, as in
     * get_city and set_city.
     */
    private String _city;
    /**
     * A single string; nothing here splits or checks it.
     */
    private String _longlat;
    private String _province;
    private String channelCd;
    private String conType;
    /**
     * deviceId and deviceIp are independent strings stored as given.
     */
    private String deviceId;
    private String deviceIp;
    /**
     * listeningRate is an int and playDuration a long; no unit or range is set here, and both read
     * 0 when unset.
     */
    private int listeningRate;
    private long playDuration;
    /**
     * Kept as a string with no parsing.
     */
    private String resTime;
    /**
     * Stored as given; nothing here generates it.
     */
    private String sessionId;

    public String getChannelCd() {
        return this.channelCd;
    }

    public String getConType() {
        return this.conType;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getDeviceIp() {
        return this.deviceIp;
    }

    public int getListeningRate() {
        return this.listeningRate;
    }

    public long getPlayDuration() {
        return this.playDuration;
    }

    public String getResTime() {
        return this.resTime;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public String get_city() {
        return this._city;
    }

    public String get_longlat() {
        return this._longlat;
    }

    public String get_province() {
        return this._province;
    }

    public void setChannelCd(String channelCd) {
        this.channelCd = channelCd;
    }

    public void setConType(String conType) {
        this.conType = conType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public void setListeningRate(int listeningRate) {
        this.listeningRate = listeningRate;
    }

    public void setPlayDuration(long playDuration) {
        this.playDuration = playDuration;
    }

    public void setResTime(String resTime) {
        this.resTime = resTime;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void set_city(String _city) {
        this._city = _city;
    }

    public void set_longlat(String _longlat) {
        this._longlat = _longlat;
    }

    public void set_province(String _province) {
        this._province = _province;
    }
}
