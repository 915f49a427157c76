/*
 * Pairs a DeviceUnit with a socket id and a selected flag, can be passed between Android
 * components as a Parcelable, and sorts selected items ahead of unselected ones. writeToParcel and
 * the Parcel constructor must handle the three fields in the same order: device unit, selected
 * byte, then socket id.
 */
package com.obdato.musik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemOptionDevice implements Parcelable, Comparable<ItemOptionDevice> {
    private DeviceUnit deviceUnit;
    private boolean selected;
    private String socketId;

    public ItemOptionDevice(DeviceUnit deviceUnit, String socketId, boolean selected) {
        this.deviceUnit = deviceUnit;
        this.socketId = socketId;
        this.selected = selected;
    }

    public DeviceUnit getDeviceUnit() {
        return deviceUnit;
    }

    public String getSocketId() {
        return socketId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setDeviceUnit(DeviceUnit deviceUnit) {
        this.deviceUnit = deviceUnit;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSocketId(String socketId) {
        this.socketId = socketId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.deviceUnit, flags);
        // The flag travels as one byte, 1 for true and 0 for false. The reader treats any non-zero
        // byte as true.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeString(this.socketId);
    }

    @Override
    public int compareTo(ItemOptionDevice itemOptionDevice) {
        // The arguments are swapped to sort selected items first. If this item is selected and the
        // other is not, Boolean.compare(false, true) returns -1, so this one sorts earlier. Two
        // items with the same flag compare as 0.
        return Boolean.compare(itemOptionDevice.isSelected(), this.isSelected());
    }

    public ItemOptionDevice() {
    }

    public ItemOptionDevice(Parcel in) {
        // The DeviceUnit class loader lets the nested Parcelable be resolved when the parcel is
        // read in another component.
        this.deviceUnit = in.readParcelable(DeviceUnit.class.getClassLoader());
        this.selected = in.readByte() != 0;
        this.socketId = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<ItemOptionDevice> CREATOR = new Parcelable.Creator<ItemOptionDevice>() {
        @Override
        public ItemOptionDevice createFromParcel(Parcel source) {
            return new ItemOptionDevice(source);
        }

        @Override
        public ItemOptionDevice[] newArray(int size) {
            return new ItemOptionDevice[size];
        }
    };
}
