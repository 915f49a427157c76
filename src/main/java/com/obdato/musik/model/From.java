/*
 * Plain holder for three strings, an id, a device name and a device player, with getters and
 * setters only.
 */
package com.obdato.musik.model;

public class From {
    private String id;
    private String deviceName;
    private String devicePlayer;

    public String getDeviceName() {
        return deviceName;
    }

    public String getDevicePlayer() {
        return devicePlayer;
    }

    public String getId() {
        return id;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDevicePlayer(String devicePlayer) {
        this.devicePlayer = devicePlayer;
    }

    public void setId(String id) {
        this.id = id;
    }
}
