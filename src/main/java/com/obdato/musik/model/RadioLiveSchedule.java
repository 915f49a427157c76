/*
 * One scheduled live show on a radio station, holding its date and its start and end clock times
 * as strings, plus presenter, image, time zone and contact fields. getStartTimeInMilis and
 * getEndTimeInMilis join the date with a time and parse the result through DateUtils2. isLive
 * compares both of those values with the current clock. writeToParcel, the Parcel constructor and
 * readFromParcel all move the same fifteen fields in the same order, so any added field must be
 * handled in all three.
 */
package com.obdato.musik.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import unnamed.DateUtils2;

public class RadioLiveSchedule implements Parcelable {
    private int id;
    private int radioId;
    private String name;
    private String description;
    private String announcer;
    private String imageFilePath;
    private String imageUrl;
    /**
     * Expected in yyyy-MM-dd form, because the millisecond getters append a T and a time and then
     * parse the result with yyyy-MM-dd'T'HH:mm:ss.
     */
    private String date;
    private String dayOfWeek;
    /**
     * Expected in HH:mm:ss form to fit the same pattern; a startTime of 08:00:00 becomes date +
     * "T08:00:00" before it is parsed.
     */
    private String startTime;
    private String endTime;
    /**
     * zoneId and zoneOffset are only stored and parceled; the millisecond getters do not pass
     * either of them to DateUtils2.
     */
    private String zoneId;
    private String zoneOffset;
    private String phoneNumberVoice;
    private String phoneNumberWa;

    public String getAnnouncer() {
        return announcer;
    }

    public String getDate() {
        return date;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public String getDescription() {
        return description;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Returns 0 when date or endTime is null or empty, using TextUtils.isEmpty before any parsing;
     * otherwise it returns the parsed value of date, "T" and endTime.
     */
    public long getEndTimeInMilis() {
        if (!TextUtils.isEmpty(date) && !TextUtils.isEmpty(endTime))
            return DateUtils2.parseMillis(date + "T" + endTime, "yyyy-MM-dd'T'HH:mm:ss");
        else return 0;
    }

    public int getId() {
        return id;
    }

    public Object getImageFilePath() {
        return imageFilePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumberVoice() {
        return phoneNumberVoice;
    }

    public String getPhoneNumberWa() {
        return phoneNumberWa;
    }

    public int getRadioId() {
        return radioId;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Same rule as the end-time getter: it returns 0 if date or startTime is null or empty.
     */
    public long getStartTimeInMilis() {
        if (!TextUtils.isEmpty(date) && !TextUtils.isEmpty(startTime))
            return DateUtils2.parseMillis(date + "T" + startTime, "yyyy-MM-dd'T'HH:mm:ss");
        else return 0;
    }

    public String getZoneId() {
        return zoneId;
    }

    public String getZoneOffset() {
        return zoneOffset;
    }

    /**
     * Live only strictly between start and end, so the exact start millisecond gives false. A
     * missing time makes its getter return 0. With both times missing, the test needs now < 0 and
     * is false, and with only the end missing it is also false. With only the start missing, start
     * is 0, so the show reads as live at any moment before the end. An endTime earlier than
     * startTime on the same date makes end smaller than start, and the result is then false.
     */
    public boolean isLive() {
        long currentTime = System.currentTimeMillis();
        long startTime = getStartTimeInMilis();
        long endTime = getEndTimeInMilis();
        return currentTime > startTime && currentTime < endTime;
    }

    public void setAnnouncer(String announcer) {
        this.announcer = announcer;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDayOfWeek(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageFilePath(String imageFilePath) {
        this.imageFilePath = imageFilePath;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNumberVoice(String phoneNumberVoice) {
        this.phoneNumberVoice = phoneNumberVoice;
    }

    public void setPhoneNumberWa(String phoneNumberWa) {
        this.phoneNumberWa = phoneNumberWa;
    }

    public void setRadioId(int radioId) {
        this.radioId = radioId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setZoneOffset(String zoneOffset) {
        this.zoneOffset = zoneOffset;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order defines the parcel layout: two ints followed by thirteen strings, read back
     * one-to-one by the Parcel constructor and by readFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.radioId);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.announcer);
        dest.writeString(this.imageFilePath);
        dest.writeString(this.imageUrl);
        dest.writeString(this.date);
        dest.writeString(this.dayOfWeek);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.zoneId);
        dest.writeString(this.zoneOffset);
        dest.writeString(this.phoneNumberVoice);
        dest.writeString(this.phoneNumberWa);
    }

    /**
     * Leaves every field at its default, to be filled through the setters or through
     * readFromParcel.
     */
    public RadioLiveSchedule() {
    }

    /**
     * Reads in the writeToParcel order. Most fields are strings, so a reordering would put text
     * into the wrong fields without raising any error.
     */
    public RadioLiveSchedule(Parcel in) {
        this.id = in.readInt();
        this.radioId = in.readInt();
        this.name = in.readString();
        this.description = in.readString();
        this.announcer = in.readString();
        this.imageFilePath = in.readString();
        this.imageUrl = in.readString();
        this.date = in.readString();
        this.dayOfWeek = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.zoneId = in.readString();
        this.zoneOffset = in.readString();
        this.phoneNumberVoice = in.readString();
        this.phoneNumberWa = in.readString();
    }

    /**
     * Lets a Parcel rebuild single instances and typed lists; RadioModel passes it to
     * createTypedArrayList for its schedule.
     */
    public static final Parcelable.Creator<RadioLiveSchedule> CREATOR = new Parcelable.Creator<RadioLiveSchedule>() {
        @Override
        public RadioLiveSchedule createFromParcel(Parcel source) {
            return new RadioLiveSchedule(source);
        }

        @Override
        public RadioLiveSchedule[] newArray(int size) {
            return new RadioLiveSchedule[size];
        }
    };

    /**
     * Refills an existing instance using the same reads as the Parcel constructor and overwrites
     * every field. The Parcel must be positioned at the start of this object's data.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readInt();
        this.radioId = source.readInt();
        this.name = source.readString();
        this.description = source.readString();
        this.announcer = source.readString();
        this.imageFilePath = source.readString();
        this.imageUrl = source.readString();
        this.date = source.readString();
        this.dayOfWeek = source.readString();
        this.startTime = source.readString();
        this.endTime = source.readString();
        this.zoneId = source.readString();
        this.zoneOffset = source.readString();
        this.phoneNumberVoice = source.readString();
        this.phoneNumberWa = source.readString();
    }
}
