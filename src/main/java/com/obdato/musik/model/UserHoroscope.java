package com.obdato.musik.model;

/**
 * Plain holder pairing an artist name with dayStream, durMin and hourStream values for one record,
 * keyed by serialId and userId.
 */
public class UserHoroscope {

    private String artistName;
    private int dayStream;
    private int durMin;
    /**
     * Unlike dayStream and durMin, which are ints reading 0 when unset, hourStream is a String and
     * reads null, so any numeric use needs parsing by the caller.
     */
    private String hourStream;
    private int serialId;
    private int userId;

    public String getArtistName() {
        return artistName;
    }

    public int getDayStream() {
        return dayStream;
    }

    public int getDurMin() {
        return durMin;
    }

    public String getHourStream() {
        return hourStream;
    }

    public int getSerialId() {
        return serialId;
    }

    public int getUserId() {
        return userId;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setDayStream(int dayStream) {
        this.dayStream = dayStream;
    }

    public void setDurMin(int durMin) {
        this.durMin = durMin;
    }

    public void setHourStream(String hourStream) {
        this.hourStream = hourStream;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
