/*
 * Carries one ticket booking between JSON and Android Parcels. Gson fills the fields from the
 * snake_case keys in @SerializedName, and Lombok generates a getter and setter for each field.
 * Parcelable lets the object be flattened into a Parcel and rebuilt. writeToParcel and the Parcel
 * constructor must list fields in the same order with matching read and write types, because a
 * Parcel is read by position, with no field names.
 */
package com.obdato.musik.model.ticket;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * The empty string among the prefixes lets every field qualify, so accessors take the full field
 * name, as in getTicketCode for ticketCode.
 */
@Accessors ( prefix = { "m", "is", "" } )
public class DetailBooking implements Parcelable {

	// The platform looks up this static CREATOR to rebuild instances. createFromParcel delegates
	// to the Parcel constructor, and newArray returns an array of nulls of the requested size.
	public static final Creator <DetailBooking> CREATOR = new Creator <DetailBooking>() {
		@Override
		public DetailBooking createFromParcel( Parcel in ) {
			return new DetailBooking( in );
		}

		@Override
		public DetailBooking[] newArray( int size ) {
			return new DetailBooking[ size ];
		}
	};
	@Getter @SerializedName ( "id" )
	@Setter private long      id;
	@Getter @SerializedName ( "dob" )
	@Setter private String    dob;
	@Getter @SerializedName ( "pob" )
	@Setter private String    pob;
	@Getter @SerializedName ( "city" )
	@Setter private String    city;
	@Getter @SerializedName ( "name" )
	@Setter private String    name;
	@Getter @SerializedName ( "uuid" )
	@Setter private String    uuid;
	@Getter @SerializedName ( "email" )
	@Setter private String    email;
	@Getter @SerializedName ( "phone" )
	@Setter private String    phone;
	@Getter @SerializedName ( "gender" )
	@Setter private String    gender;
	@Getter @SerializedName ( "status" )
	@Setter private String    status;
	@Getter @SerializedName ( "address" )
	@Setter private String    address;
	// The nested booking lines are parcelled with writeTypedList and restored through
	// DetailBookingDetail.CREATOR. A null list is written as length -1 and read back as null.
	@Getter @SerializedName ( "details" )
	@Setter private List <DetailBookingDetail> details;
	@Getter @SerializedName ( "id_number" )
	@Setter private String    idNumber;
	@Getter @SerializedName ( "event_name" )
	@Setter private String    eventName;
	// The primitive fields id and grandtotal stay 0 when their keys are absent from the JSON,
	// unlike the String fields, which stay null.
	@Getter @SerializedName ( "grandtotal" )
	@Setter private int       grandtotal;
	@Getter @SerializedName ( "urlProduct" )
	@Setter private String    urlProduct;
	@Getter @SerializedName ( "ticket_code" )
	@Setter private String    ticketCode;
	@Getter @SerializedName ( "booking_time" )
	@Setter private String    bookingTime;
	@Getter @SerializedName ( "customer_uid" )
	@Setter private String    customerUid;
	@Getter @SerializedName ( "payment_name" )
	@Setter private String    paymentName;
	@Getter @SerializedName ( "payment_type" )
	@Setter private String    paymentType;
	@Getter @SerializedName ( "reject_message" )
	@Setter private String    rejectMessage;
	@Getter @SerializedName ( "transaction_id" )
	@Setter private String    transactionId;

	// Fields are read in exactly the order writeToParcel writes them. Adding a field means
	// inserting its read and its write at the same position in both methods.
	public DetailBooking( Parcel in ) {
		id = in.readLong();
		dob = in.readString();
		pob = in.readString();
		city = in.readString();
		name = in.readString();
		uuid = in.readString();
		email = in.readString();
		phone = in.readString();
		gender = in.readString();
		status = in.readString();
		address = in.readString();
		details = in.createTypedArrayList( DetailBookingDetail.CREATOR );
		idNumber = in.readString();
		eventName = in.readString();
		grandtotal = in.readInt();
		urlProduct = in.readString();
		ticketCode = in.readString();
		bookingTime = in.readString();
		customerUid = in.readString();
		paymentName = in.readString();
		paymentType = in.readString();
		rejectMessage = in.readString();
		transactionId = in.readString();
	}

	// Returns 0, declaring that the parcelled content holds no special objects such as file
	// descriptors.
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel( Parcel dest, int flags ) {
		dest.writeLong( id );
		dest.writeString( dob );
		dest.writeString( pob );
		dest.writeString( city );
		dest.writeString( name );
		dest.writeString( uuid );
		dest.writeString( email );
		dest.writeString( phone );
		dest.writeString( gender );
		dest.writeString( status );
		dest.writeString( address );
		dest.writeTypedList( details );
		dest.writeString( idNumber );
		dest.writeString( eventName );
		dest.writeInt( grandtotal );
		dest.writeString( urlProduct );
		dest.writeString( ticketCode );
		dest.writeString( bookingTime );
		dest.writeString( customerUid );
		dest.writeString( paymentName );
		dest.writeString( paymentType );
		dest.writeString( rejectMessage );
		dest.writeString( transactionId );
	}
}
