/*
 * Holds one attendee line of a ticket booking, filled by Gson from JSON and copied through an
 * Android Parcel. DetailBooking parcels a list of these through CREATOR. Two nullable Boolean
 * flags are packed into single bytes using a three-state code. All other fields use the same
 * positional write-and-read pairing as the parent booking.
 */
package com.obdato.musik.model.ticket;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * The "is" prefix strips isCheckin and isCheckout to Checkin and Checkout. Because they are boxed
 * Booleans, Lombok names the accessors getCheckin, setCheckin, getCheckout and setCheckout.
 */
@Accessors ( prefix = { "m", "is", "" } )
public class DetailBookingDetail implements Parcelable {

    public static final Creator <DetailBookingDetail> CREATOR = new Creator <DetailBookingDetail>() {

	@Override
	public DetailBookingDetail createFromParcel( Parcel in ) {
	    return new DetailBookingDetail( in );
	}

	@Override
	public DetailBookingDetail[] newArray( int size ) {
	    return new DetailBookingDetail[ size ];
	}
    };

    @Getter
    @SerializedName ( "id" )
    @Setter
    private long id;

    @Getter
    @SerializedName ( "dob" )
    @Setter
    private String dob;

    @Getter
    @SerializedName ( "pob" )
    @Setter
    private String pob;

    @Getter
    @SerializedName ( "city" )
    @Setter
    private String city;

    @Getter
    @SerializedName ( "name" )
    @Setter
    private String name;

    @Getter
    @SerializedName ( "email" )
    @Setter
    private String email;

    @Getter
    @SerializedName ( "phone" )
    @Setter
    private String phone;

    // price, freeTicket and catTicketId are primitives, so an absent key or a JSON null both leave
    // them at 0, and the two cases cannot be told apart.
    @Getter
    @SerializedName ( "price" )
    @Setter
    private int price;

    @Getter
    @SerializedName ( "gender" )
    @Setter
    private String    gender;

    @Getter
    @SerializedName ( "address" )
    @Setter
    private String    address;

    @Getter
    @SerializedName ( "id_number" )
    @Setter
    private String    idNumber;

    @Getter
    @SerializedName ( "seat_name" )
    @Setter
    private String    seatName;

    @Getter
    @SerializedName ( "is_checkin" )
    @Setter
    private Boolean   isCheckin;

    @Getter
    @SerializedName ( "code_ticket" )
    @Setter
    private String    codeTicket;

    @Getter
    @SerializedName ( "form_custom" )
    @Setter
    private String    formCustom;

    @Getter
    @SerializedName ( "free_ticket" )
    @Setter
    private int       freeTicket;

    @Getter
    @SerializedName ( "is_checkout" )
    @Setter
    private Boolean   isCheckout;

    @Getter
    @SerializedName ( "user_apps_by" )
    @Setter
    private String    userAppsBy;

    @Getter
    @SerializedName ( "cat_ticket_id" )
    @Setter
    private long catTicketId;

    // Gson fills this field from the JSON key spelled exactly as in the annotation, which differs
    // from the field name. Gson matches keys by this string, not by the field name.
    @Getter
    @SerializedName ( "categort_ticket" )
    @Setter
    private String    categoryTicket;

    @Getter
    @SerializedName ( "user_apps_out_by" )
    @Setter
    private String    userAppsOutBy;

    // This must mirror writeToParcel field for field, because one read out of step shifts every
    // later field.
    public DetailBookingDetail( Parcel in ) {
        id = in.readLong();
        dob = in.readString();
        pob = in.readString();
        city = in.readString();
        name = in.readString();
        email = in.readString();
        phone = in.readString();
        price = in.readInt();
        gender = in.readString();
        address = in.readString();
        idNumber = in.readString();
        seatName = in.readString();
        // Decodes the three-state byte: 0 gives null, 1 gives true, and any other value gives
        // false, so a stored 2 reads back as false.
        byte tmpIsCheckin = in.readByte();
        isCheckin = tmpIsCheckin == 0 ? null : tmpIsCheckin == 1;
        codeTicket = in.readString();
        formCustom = in.readString();
        freeTicket = in.readInt();
        byte tmpIsCheckout = in.readByte();
        isCheckout = tmpIsCheckout == 0 ? null : tmpIsCheckout == 1;
        userAppsBy = in.readString();
        catTicketId = in.readLong();
        categoryTicket = in.readString();
        userAppsOutBy = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // @NonNull on dest only documents the contract; no null check is made here.
    @Override
    public void writeToParcel( @NonNull Parcel dest, int flags ) {
        dest.writeLong( id );
        dest.writeString( dob );
        dest.writeString( pob );
        dest.writeString( city );
        dest.writeString( name );
        dest.writeString( email );
        dest.writeString( phone );
        dest.writeInt( price );
        dest.writeString( gender );
        dest.writeString( address );
        dest.writeString( idNumber );
        dest.writeString( seatName );
        // Encodes the nullable flag as 0 for null, 1 for true and 2 for false. For example,
        // isCheckin = false writes 2, which the constructor turns back into false.
        dest.writeByte( (byte) ( isCheckin == null ? 0 : isCheckin ? 1 : 2 ) );
        dest.writeString( codeTicket );
        dest.writeString( formCustom );
        dest.writeInt( freeTicket );
        dest.writeByte( (byte) ( isCheckout == null ? 0 : isCheckout ? 1 : 2 ) );
        dest.writeString( userAppsBy );
        dest.writeLong( catTicketId );
        dest.writeString( categoryTicket );
        dest.writeString( userAppsOutBy );
    }
}
