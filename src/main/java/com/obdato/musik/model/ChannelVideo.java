/*
 * ChannelVideo holds one video playlist's ids, name, description, time string, three image paths
 * and a share link. Fields are filled from JSON through Gson annotations or rebuilt from a Parcel,
 * and the Parcel constructor must read them in the same order that writeToParcel writes them: two
 * ints, then seven strings.
 */
package com.obdato.musik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChannelVideo extends BaseModel implements Parcelable{
	
	
	/**
	 * The only declared constructor takes a Parcel, so plain Java code cannot write new
	 * ChannelVideo() and must go through CREATOR or setters on an existing instance.
	 */
	public ChannelVideo(Parcel in){
		contentId = in.readInt();
		vodPlId = in.readInt();
		plName = in.readString();
		pdDescription = in.readString();
		plTime = in.readString();
		plSImgPath = in.readString();
		plMImgPath = in.readString();
		plLImgPath = in.readString();
		shareUrl = in.readString();
	}
	
	@Expose
	@SerializedName("contentId")
	private int contentId;

	@Expose
	@SerializedName("vodPlId")
	private int vodPlId;

	@Expose
	@SerializedName("plName")
	private String plName;

	@Expose
	@SerializedName("pdDescription")
	private String pdDescription;

	@Expose
	@SerializedName("plTime")
	private String plTime;

	@Expose
	@SerializedName("plSImgPath")
	private String plSImgPath;

	@Expose
	@SerializedName("plMImgPath")
	private String plMImgPath;

	@Expose
	@SerializedName("plLImgPath")
	private String plLImgPath;

	@Expose
	@SerializedName("shareUrl")
	private String shareUrl;
	
	/**
	 * Android looks up this public static field by name to rebuild ChannelVideo objects and arrays
	 * from a Parcel.
	 */
	public static final Creator<ChannelVideo> CREATOR = new Creator<ChannelVideo>() {
		
		@Override
		public ChannelVideo[] newArray(int size) {
			return new ChannelVideo[size];
		}
		
		@Override
		public ChannelVideo createFromParcel(Parcel source) {
			return new ChannelVideo(source);
		}
	};
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * The write order here (contentId, vodPlId, then the seven strings) must stay aligned with the
	 * Parcel constructor above.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(contentId);
		dest.writeInt(vodPlId);
		dest.writeString(plName);
		dest.writeString(pdDescription);
		dest.writeString(plTime);
		dest.writeString(plSImgPath);
		dest.writeString(plMImgPath);
		dest.writeString(plLImgPath);
		dest.writeString(shareUrl);
	}

	public int getContentId() {
		return contentId;
	}

	public String getPdDescription() {
		return pdDescription;
	}

	public String getPlLImgPath() {
		return plLImgPath;
	}

	public String getPlMImgPath() {
		return plMImgPath;
	}

	public String getPlName() {
		return plName;
	}

	public String getPlSImgPath() {
		return plSImgPath;
	}

	public String getPlTime() {
		return plTime;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public int getVodPlId() {
		return vodPlId;
	}

	public void setContentId(int contentId) {
		this.contentId = contentId;
	}

	public void setPdDescription(String pdDescription) {
		this.pdDescription = pdDescription;
	}

	public void setPlLImgPath(String plLImgPath) {
		this.plLImgPath = plLImgPath;
	}

	public void setPlMImgPath(String plMImgPath) {
		this.plMImgPath = plMImgPath;
	}

	public void setPlName(String plName) {
		this.plName = plName;
	}

	public void setPlSImgPath(String plSImgPath) {
		this.plSImgPath = plSImgPath;
	}

	public void setPlTime(String plTime) {
		this.plTime = plTime;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setVodPlId(int vodPlId) {
		this.vodPlId = vodPlId;
	}

	
}
