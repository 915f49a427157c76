/*
 * Holds one event's details as read from JSON, with Gson mapping each snake_case key such as
 * event_name or image_landscape onto a field, and lets the object travel between Android
 * components as a Parcelable. The Parcel constructor and writeToParcel are a matched pair:
 * writeToParcel emits the id as a long followed by thirteen strings, and the constructor reads
 * them back in exactly that sequence. The platform looks up CREATOR to rebuild instances, and it
 * simply delegates to that constructor. Every other member is a plain getter or setter with no
 * checks.
 */
package com.obdato.musik.model.ticket;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DetailEvent implements Parcelable {

    /**
     * Primary key from the JSON id key; as a primitive long it stays 0 when the key is absent
     * rather than becoming null.
     */
    @SuppressWarnings("unused")
    @SerializedName("id")
    private long id;

    @SuppressWarnings("unused")
    @SerializedName("city")
    private String city;

    @SuppressWarnings("unused")
    @SerializedName("address")
    private String address;

    @SuppressWarnings("unused")
    @SerializedName("location")
    private String location;

    @SuppressWarnings("unused")
    @SerializedName("promotor")
    private String promotor;

    @SuppressWarnings("unused")
    @SerializedName("provinsi")
    private String provinsi;

    /**
     * Start and end times, stored here and in eventStart, stay as the raw strings the server sent;
     * nothing in this class parses or checks them as dates.
     */
    @SuppressWarnings("unused")
    @SerializedName("event_end")
    private String eventEnd;

    @SuppressWarnings("unused")
    @SerializedName("event_name")
    private String eventName;

    @SuppressWarnings("unused")
    @SerializedName("event_slug")
    private String eventSlug;

    @SuppressWarnings("unused")
    @SerializedName("event_start")
    private String eventStart;

    /**
     * imageLayout, imagePotrait and imageLandscape are independent strings, and any of them may be
     * null; writeString and readString carry a null through a parcel unchanged.
     */
    @SuppressWarnings("unused")
    @SerializedName("image_layout")
    private String imageLayout;

    @SuppressWarnings("unused")
    @SerializedName("image_potrait")
    private String imagePotrait;

    @SuppressWarnings("unused")
    @SerializedName("category_event")
    private String categoryEvent;

    @SuppressWarnings("unused")
    @SerializedName("image_landscape")
    private String imageLandscape;

    /**
     * Required by the Parcelable contract: the platform finds this static field by name to rebuild
     * DetailEvent objects and typed arrays of them, and newArray returns an array of nulls of the
     * requested size.
     */
    public static final Creator<DetailEvent> CREATOR = new Creator<DetailEvent>() {
        @Override
        public DetailEvent createFromParcel(Parcel in) {
            return new DetailEvent(in);
        }

        @Override
        public DetailEvent[] newArray(int size) {
            return new DetailEvent[size];
        }
    };

    /**
     * Reads must follow the order and types that writeToParcel uses, a long first and then the
     * strings in field order; reading them in a different order would put values into the wrong
     * fields.
     */
    public DetailEvent(Parcel in) {
        id = in.readLong();
        city = in.readString();
        address = in.readString();
        location = in.readString();
        promotor = in.readString();
        provinsi = in.readString();
        eventEnd = in.readString();
        eventName = in.readString();
        eventSlug = in.readString();
        eventStart = in.readString();
        imageLayout = in.readString();
        imagePotrait = in.readString();
        categoryEvent = in.readString();
        imageLandscape = in.readString();
    }

    /**
     * Returns 0 because no field is a file descriptor or other special object that needs a
     * contents flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public long getId() {
        return id;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getLocation() {
        return location;
    }

    public String getPromotor() {
        return promotor;
    }

    public String getProvinsi() {
        return provinsi;
    }

    public String getEventEnd() {
        return eventEnd;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventSlug() {
        return eventSlug;
    }

    public String getEventStart() {
        return eventStart;
    }

    public String getImageLayout() {
        return imageLayout;
    }

    public String getImagePotrait() {
        return imagePotrait;
    }

    public String getCategoryEvent() {
        return categoryEvent;
    }

    public String getImageLandscape() {
        return imageLandscape;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setPromotor(String promotor) {
        this.promotor = promotor;
    }

    public void setProvinsi(String provinsi) {
        this.provinsi = provinsi;
    }

    public void setEventEnd(String eventEnd) {
        this.eventEnd = eventEnd;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventSlug(String eventSlug) {
        this.eventSlug = eventSlug;
    }

    public void setEventStart(String eventStart) {
        this.eventStart = eventStart;
    }

    public void setImageLayout(String imageLayout) {
        this.imageLayout = imageLayout;
    }

    public void setImagePotrait(String imagePotrait) {
        this.imagePotrait = imagePotrait;
    }

    public void setCategoryEvent(String categoryEvent) {
        this.categoryEvent = categoryEvent;
    }

    public void setImageLandscape(String imageLandscape) {
        this.imageLandscape = imageLandscape;
    }

    /**
     * The flags argument goes unused because every field is a primitive or a String; the order of
     * writes here defines the parcel layout that the Parcel constructor above relies on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(city);
        dest.writeString(address);
        dest.writeString(location);
        dest.writeString(promotor);
        dest.writeString(provinsi);
        dest.writeString(eventEnd);
        dest.writeString(eventName);
        dest.writeString(eventSlug);
        dest.writeString(eventStart);
        dest.writeString(imageLayout);
        dest.writeString(imagePotrait);
        dest.writeString(categoryEvent);
        dest.writeString(imageLandscape);
    }
}
