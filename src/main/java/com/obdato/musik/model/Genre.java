/*
 * Genre record that can be passed through an Android Parcel. An instance can be built empty, from
 * all eight values, or from a Parcel. writeToParcel and the Parcel constructor move the same eight
 * declared fields in the same order: id, order number, name, the L, M and S image paths,
 * description and colour. Only these fields are written, so anything else an instance holds is not
 * carried through a Parcel.
 */
package com.obdato.musik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Genre extends BaseModel implements Parcelable {
	/**
	 * Used by Android to rebuild Genre objects and arrays from a Parcel; it delegates to the
	 * public Parcel constructor.
	 */
	public static final Parcelable.Creator<Genre> CREATOR = new Parcelable.Creator<Genre>() {
		@Override
		public Genre createFromParcel(Parcel source) {
			return new Genre(source);
		}

		@Override
		public Genre[] newArray(int size) {
			return new Genre[size];
		}
	};

	private String genreId;
	private int orderNum;
	private String genreName;
	private String genreLImgPath;
	private String genreMImgPath;
	private String genreSImgPath;
	private String genreDesc;
	/**
	 * Kept as text; this class never parses or validates it as a colour.
	 */
	private String colorHex;

	public Genre() {
		super();
	}

	/**
	 * The argument order matches the Parcel order, with orderNum second and colorHex last.
	 */
	public Genre(String genreId, int orderNum, String genreName, String genreLImgPath, String genreMImgPath, String genreSImgPath, String genreDesc, String colorHex) {
		super();
		this.genreId = genreId;
		this.orderNum = orderNum;
		this.genreName = genreName;
		this.genreLImgPath = genreLImgPath;
		this.genreMImgPath = genreMImgPath;
		this.genreSImgPath = genreSImgPath;
		this.genreDesc = genreDesc;
		this.colorHex = colorHex;
	}

	/**
	 * Reads must follow writeToParcel's order. Swapping two readString calls would silently
	 * exchange values, and moving readInt would shift every later field.
	 */
	public Genre(Parcel in) {
		this.genreId = in.readString();
		this.orderNum = in.readInt();
		this.genreName = in.readString();
		this.genreLImgPath = in.readString();
		this.genreMImgPath = in.readString();
		this.genreSImgPath = in.readString();
		this.genreDesc = in.readString();
		this.colorHex = in.readString();
	}
	
	public String getColorHex() {
		return colorHex;
	}


	public String getGenreDesc() {
		return genreDesc;
	}


	public String getGenreId() {
		return genreId;
	}


	public String getGenreLImgPath() {
		return genreLImgPath;
	}


	public String getGenreMImgPath() {
		return genreMImgPath;
	}


	public String getGenreName() {
		return genreName;
	}


	public String getGenreSImgPath() {
		return genreSImgPath;
	}


	/**
	 * Unlike GenreWeeklyRecap, the order number here is an int, so it defaults to 0 when not set.
	 */
	public int getOrderNum() {
		return orderNum;
	}


	public void setColorHex(String colorHex) {
		this.colorHex = colorHex;
	}


	public void setGenreDesc(String genreDesc) {
		this.genreDesc = genreDesc;
	}


	public void setGenreId(String genreId) {
		this.genreId = genreId;
	}


	public void setGenreLImgPath(String genreLImgPath) {
		this.genreLImgPath = genreLImgPath;
	}


	public void setGenreMImgPath(String genreMImgPath) {
		this.genreMImgPath = genreMImgPath;
	}


	public void setGenreName(String genreName) {
		this.genreName = genreName;
	}


	public void setGenreSImgPath(String genreSImgPath) {
		this.genreSImgPath = genreSImgPath;
	}


	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Any change to this order must be mirrored in the Parcel constructor, or restored objects
	 * will hold the wrong values.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.genreId);
		dest.writeInt(this.orderNum);
		dest.writeString(this.genreName);
		dest.writeString(this.genreLImgPath);
		dest.writeString(this.genreMImgPath);
		dest.writeString(this.genreSImgPath);
		dest.writeString(this.genreDesc);
		dest.writeString(this.colorHex);
	}
}
