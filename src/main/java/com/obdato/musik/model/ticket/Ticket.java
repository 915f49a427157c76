/*
 * Represents a ticket record from JSON that ties a user, a booking and an event together by id,
 * and embeds full DetailEvent and DetailBooking objects alongside a payment status, a client id
 * and two timestamp strings. It extends BaseModel so it can sit in collections typed on that base,
 * and it implements Parcelable so it can be passed between Android components. writeToParcel and
 * the Parcel constructor must keep the same field order, with the two nested objects written and
 * read as parcelables inside that same stream.
 */
package com.obdato.musik.model.ticket;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.obdato.musik.model.BaseModel;

public class Ticket extends BaseModel implements Parcelable {

    @SuppressWarnings("unused")
    @SerializedName("userId")
    private long userId;

    @SuppressWarnings("unused")
    @SerializedName("bookingId")
    private long bookingId;

    @SuppressWarnings("unused")
    @SerializedName("eventId")
    private long eventId;

    /**
     * Nested object filled by Gson from the detailEvent key; it is null when the key is missing,
     * and writeParcelable and readParcelable carry that null through a parcel.
     */
    @SuppressWarnings("unused")
    @SerializedName("detailEvent")
    private DetailEvent detailEvent;

    @SuppressWarnings("unused")
    @SerializedName("detailBooking")
    private DetailBooking detailBooking;

    @SuppressWarnings("unused")
    @SerializedName("paymentStatus")
    private String paymentStatus;

    @SuppressWarnings("unused")
    @SerializedName("clientId")
    private String clientId;

    /**
     * updDate and regDate are kept as the server's raw strings; nothing here parses them.
     */
    @SuppressWarnings("unused")
    @SerializedName("updDate")
    private String updDate;

    @SuppressWarnings("unused")
    @SerializedName("regDate")
    private String regDate;

    public static final Creator<Ticket> CREATOR = new Creator<Ticket>() {
        @Override
        public Ticket createFromParcel(Parcel in) {
            return new Ticket(in);
        }

        @Override
        public Ticket[] newArray(int size) {
            return new Ticket[size];
        }
    };

    /**
     * Each nested object is read with its own class's ClassLoader so readParcelable can find the
     * matching CREATOR. The reads follow writeToParcel line for line: three longs, two
     * parcelables, then four strings.
     */
    public Ticket(Parcel in) {
        userId = in.readLong();
        bookingId = in.readLong();
        eventId = in.readLong();
        detailEvent = in.readParcelable(DetailEvent.class.getClassLoader());
        detailBooking = in.readParcelable(DetailBooking.class.getClassLoader());
        paymentStatus = in.readString();
        clientId = in.readString();
        updDate = in.readString();
        regDate = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is passed down to the nested objects so they are written with the same context as this
     * ticket.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeLong(userId);
        dest.writeLong(bookingId);
        dest.writeLong(eventId);
        dest.writeParcelable(detailEvent, flags);
        dest.writeParcelable(detailBooking, flags);
        dest.writeString(paymentStatus);
        dest.writeString(clientId);
        dest.writeString(updDate);
        dest.writeString(regDate);
    }

    public long getUserId() {
        return userId;
    }

    public long getBookingId() {
        return bookingId;
    }

    public long getEventId() {
        return eventId;
    }

    public DetailEvent getDetailEvent() {
        return detailEvent;
    }

    public DetailBooking getDetailBooking() {
        return detailBooking;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getClientId() {
        return clientId;
    }

    public String getUpdDate() {
        return updDate;
    }

    public String getRegDate() {
        return regDate;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setBookingId(long bookingId) {
        this.bookingId = bookingId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public void setDetailEvent(DetailEvent detailEvent) {
        this.detailEvent = detailEvent;
    }

    public void setDetailBooking(DetailBooking detailBooking) {
        this.detailBooking = detailBooking;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setUpdDate(String updDate) {
        this.updDate = updDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }
}
