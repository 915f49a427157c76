/*
 * Radio station model holding identity, descriptive text, images, chat and gift switches, a stream
 * address, the live schedule, listener and favourite counts, a company, and an ad marker with an
 * ad unit id. writeToParcel sets the parcel order, and both the Parcel constructor and
 * readFromParcel read it back step for step. Booleans are packed into single bytes. StreamURL,
 * Company and each schedule entry are written through their own Parcelable code. A field added to
 * the parcel needs the same position in all three methods.
 */
package com.obdato.musik.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RadioModel extends BaseModel implements Parcelable {
    private int id;
    private String name;
    private String desc;
    private boolean active;
    private String imageFilePath;
    private String imageUrl;
    private String phone;
    private String chatRoomId;
    /**
     * Written with writeParcelable, so StreamURL must itself be Parcelable; it is read back using
     * its own class loader.
     */
    private StreamURL streamURL;
    private boolean enableChat;
    private boolean enableGift;
    private String radioType;
    private String chatUserId;
    /**
     * Parceled with writeTypedList and rebuilt through RadioLiveSchedule.CREATOR. A null list is
     * written as a length of -1 and comes back as null.
     */
    private List<RadioLiveSchedule> schedule;

    private boolean favourite;
    /**
     * listenerCount, favouriteCount and totalFavoriteCount are independent ints; none of them is
     * derived from another or from favourite here.
     */
    private int listenerCount;
    private int favouriteCount;

    private Company company;
    private int totalFavoriteCount;
    /**
     * Ad marker read through isAds and written through setAds, which assigns this field directly.
     */
    private boolean isAds;
    private String adUnitId;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public String getChatUserId() {
        return chatUserId;
    }

    public Company getCompany() {
        return company;
    }

    public String getDesc() {
        return desc;
    }

    public int getFavouriteCount() {
        return favouriteCount;
    }

    public int getId() {
        return id;
    }

    public String getImageFilePath() {
        return imageFilePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getListenerCount() {
        return listenerCount;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getRadioType() {
        return radioType;
    }

    public List<RadioLiveSchedule> getSchedule() {
        return schedule;
    }

    public StreamURL getStreamURL() {
        return streamURL;
    }

    public int getTotalFavoriteCount() {
        return totalFavoriteCount;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isAds() {
        return isAds;
    }

    public boolean isEnableChat() {
        return enableChat;
    }

    public boolean isEnableGift() {
        return enableGift;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAds(boolean ads) {
        isAds = ads;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public void setChatUserId(String chatUserId) {
        this.chatUserId = chatUserId;
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEnableChat(boolean enableChat) {
        this.enableChat = enableChat;
    }

    public void setEnableGift(boolean enableGift) {
        this.enableGift = enableGift;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public void setFavouriteCount(int favouriteCount) {
        this.favouriteCount = favouriteCount;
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

    public void setListenerCount(int listenerCount) {
        this.listenerCount = listenerCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRadioType(String radioType) {
        this.radioType = radioType;
    }

    public void setSchedule(List<RadioLiveSchedule> schedule) {
        this.schedule = schedule;
    }

    public void setStreamURL(StreamURL streamURL) {
        this.streamURL = streamURL;
    }

    public void setTotalFavoriteCount(int totalFavoriteCount) {
        this.totalFavoriteCount = totalFavoriteCount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.desc);
        // Each boolean is written as one byte, 1 for true and 0 for false, and the readers treat
        // any non-zero byte as true.
        dest.writeByte(this.active ? (byte) 1 : (byte) 0);
        dest.writeString(this.imageFilePath);
        dest.writeString(this.imageUrl);
        dest.writeString(this.phone);
        dest.writeString(this.chatRoomId);
        // Passes flags on so the nested StreamURL is written with the same flags as this object.
        dest.writeParcelable(this.streamURL, flags);
        dest.writeByte(this.enableChat ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableGift ? (byte) 1 : (byte) 0);
        // A null radioType is written as an empty string, so after a round trip it reads back as
        // "" rather than null, and a null check on the parceled copy will not detect it.
        dest.writeString(this.radioType == null ? "" : this.radioType);
        dest.writeString(this.chatUserId);
        // Pairs with createTypedArrayList(RadioLiveSchedule.CREATOR) in both readers; each entry
        // is written through its own writeToParcel.
        dest.writeTypedList(this.schedule);
        dest.writeByte(this.favourite ? (byte) 1 : (byte) 0);
        dest.writeInt(this.listenerCount);
        dest.writeInt(this.favouriteCount);
        // Company must be Parcelable for this call, and it is read back using Company's class
        // loader.
        dest.writeParcelable(this.company, flags);
        dest.writeInt(this.totalFavoriteCount);
    }

    /**
     * Leaves every field at its default so the object can be built through the setters.
     */
    public RadioModel() {
    }

    /**
     * Mirrors writeToParcel exactly. Reading a byte where an int was written, or the other way
     * round, would shift every later field.
     */
    public RadioModel(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.desc = in.readString();
        this.active = in.readByte() != 0;
        this.imageFilePath = in.readString();
        this.imageUrl = in.readString();
        this.phone = in.readString();
        this.chatRoomId = in.readString();
        // Uses StreamURL's class loader so the nested class can be resolved when the Parcel is
        // read in another component.
        this.streamURL = in.readParcelable(StreamURL.class.getClassLoader());
        this.enableChat = in.readByte() != 0;
        this.enableGift = in.readByte() != 0;
        this.radioType = in.readString();
        this.chatUserId = in.readString();
        this.schedule = in.createTypedArrayList(RadioLiveSchedule.CREATOR);
        this.favourite = in.readByte() != 0;
        this.listenerCount = in.readInt();
        this.favouriteCount = in.readInt();
        this.company = in.readParcelable(Company.class.getClassLoader());
        this.totalFavoriteCount = in.readInt();
    }

    public static final Parcelable.Creator<RadioModel> CREATOR = new Parcelable.Creator<RadioModel>() {
        @Override
        public RadioModel createFromParcel(Parcel source) {
            return new RadioModel(source);
        }

        @Override
        public RadioModel[] newArray(int size) {
            return new RadioModel[size];
        }
    };

    /**
     * Repeats the constructor's reads to refill an existing object; it must stay in step with both
     * writeToParcel and the Parcel constructor.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readInt();
        this.name = source.readString();
        this.desc = source.readString();
        this.active = source.readByte() != 0;
        this.imageFilePath = source.readString();
        this.imageUrl = source.readString();
        this.phone = source.readString();
        this.chatRoomId = source.readString();
        this.streamURL = source.readParcelable(StreamURL.class.getClassLoader());
        this.enableChat = source.readByte() != 0;
        this.enableGift = source.readByte() != 0;
        this.radioType = source.readString();
        this.chatUserId = source.readString();
        this.schedule = source.createTypedArrayList(RadioLiveSchedule.CREATOR);
        this.favourite = source.readByte() != 0;
        this.listenerCount = source.readInt();
        this.favouriteCount = source.readInt();
        this.company = source.readParcelable(Company.class.getClassLoader());
        this.totalFavoriteCount = source.readInt();
    }
}
