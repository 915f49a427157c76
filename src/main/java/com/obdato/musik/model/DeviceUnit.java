/*
 * Holds a device's play state, what it is playing on, and the device player name, and sends them
 * through a Parcel. The boolean is encoded as a byte, and the three fields are written and read in
 * the same order.
 */
package com.obdato.musik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceUnit implements Parcelable {
    private boolean isPlay;
    private String playingOn;
    private String devicePlayer;

    public String getDevicePlayer() {
        return devicePlayer;
    }

    public String getPlayingOn() {
        return playingOn;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setDevicePlayer(String devicePlayer) {
        this.devicePlayer = devicePlayer;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public void setPlayingOn(String playingOn) {
        this.playingOn = playingOn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Parcel has no boolean method in this usage, so the flag is written as 1 for true and 0
        // for false.
        parcel.writeByte(this.isPlay ? (byte) 1 : (byte) 0);
        parcel.writeString(this.playingOn);
        parcel.writeString(this.devicePlayer);
    }

    /**
     * Leaves isPlay false and both strings null.
     */
    public DeviceUnit() {
    }

    public DeviceUnit(Parcel in) {
        // Any nonzero byte reads as true, so a 1 written by writeToParcel becomes true. The two
        // strings then follow in their write order.
        this.isPlay = in.readByte() != 0;
        this.playingOn = in.readString();
        this.devicePlayer = in.readString();
    }

    public static final Creator<DeviceUnit> CREATOR = new Creator<DeviceUnit>() {
        @Override
        public DeviceUnit createFromParcel(Parcel parcel) {
            return new DeviceUnit(parcel);
        }

        @Override
        public DeviceUnit[] newArray(int i) {
            return new DeviceUnit[i];
        }
    };
}
