/*
 * Holds one event record with name, description, open and close dates, image path, three URL
 * links, codes and ids, and makes it Parcelable so it can pass between Android components.
 * writeToParcel writes thirteen values in a fixed order and the Parcel constructor, reached via
 * CREATOR, reads them in that same order, which differs from the field declaration order; both
 * sides must change together. The eventName and eventDesc getters return trimmed text while the
 * stored fields stay raw.
 */
package com.obdato.musik.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class VideoLive extends BaseModel implements Parcelable {

	private String closeDate;
	private int contentId;
	private String eventCd;
	private String eventDesc;
	private int eventId;
	private String eventImgPath;
	private String eventName;
	private String openDate;
	private String originalUserId;
	private String urlLink1;
	private String urlLink2;
	private String urlLink3;
	private String vodSourceCd;

	/**
	 * Public static CREATOR is what Android uses to unparcel this class; newArray only allocates a
	 * null-filled array of the requested size.
	 */
	public static final Parcelable.Creator<VideoLive> CREATOR = new Parcelable.Creator<VideoLive>() {
		public VideoLive createFromParcel(Parcel in) {
				return new VideoLive(in);
		}

		public VideoLive[] newArray(int size) {
			return new VideoLive[size];
		}
	};

	/**
	 * Order here starts with contentId and eventName rather than closeDate, mirroring
	 * writeToParcel; readInt appears first and fifth for contentId and eventId, and any mismatch
	 * with the writer shifts all later values.
	 */
	public VideoLive (Parcel parcel) {
		this.contentId = parcel.readInt();
		this.eventName = parcel.readString();
		this.openDate = parcel.readString();
		this.closeDate = parcel.readString();
		this.eventId = parcel.readInt();
		this.urlLink1 = parcel.readString();
		this.eventDesc = parcel.readString();
		this.eventCd = parcel.readString();
		this.eventImgPath = parcel.readString();
		this.originalUserId = parcel.readString();
		this.urlLink2 = parcel.readString();
		this.urlLink3 = parcel.readString();
		this.vodSourceCd = parcel.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getCloseDate() {
		return closeDate;
	}

	public int getContentId() {
		return contentId;
	}

	public String getEventCd() {
		return eventCd;
	}


	public String getEventDesc() {
		// Null and empty values are returned as is because TextUtils.isEmpty covers both;
		// otherwise surrounding whitespace goes, so "  Gig " becomes "Gig" and "  " becomes "".
		if(!TextUtils.isEmpty(eventDesc)){
			return eventDesc.trim();
		}

		return eventDesc;
	}

	public int getEventId() {
		return eventId;
	}

	public String getEventImgPath() {
		return eventImgPath;
	}

	public String getEventName() {
		// Trims the same way as getEventDesc, leaving null and empty values untouched.
		if(!TextUtils.isEmpty(eventName)){
			return eventName.trim();
		}

		return eventName;
	}

	public String getOpenDate() {
		return openDate;
	}

	public String getOriginalUserId() {
		return originalUserId;
	}

	public String getUrlLink1() {
		return urlLink1;
	}

	public String getUrlLink2() {
		return urlLink2;
	}

	public String getUrlLink3() {
		return urlLink3;
	}

	public String getVodSourceCd() {
		return vodSourceCd;
	}

	public void setCloseDate(String closeDate) {
		this.closeDate = closeDate;
	}

	public void setContentId(int contentId) {
		this.contentId = contentId;
	}

	public void setEventCd(String eventCd) {
		this.eventCd = eventCd;
	}

	public void setEventDesc(String eventDesc) {
		this.eventDesc = eventDesc;
	}

	public void setEventId(int eventId) {
		this.eventId = eventId;
	}

	public void setEventImgPath(String eventImgPath) {
		this.eventImgPath = eventImgPath;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public void setOpenDate(String openDate) {
		this.openDate = openDate;
	}

	public void setOriginalUserId(String originalUserId) {
		this.originalUserId = originalUserId;
	}

	public void setUrlLink1(String urlLink1) {
		this.urlLink1 = urlLink1;
	}

	public void setUrlLink2(String urlLink2) {
		this.urlLink2 = urlLink2;
	}

	public void setUrlLink3(String urlLink3) {
		this.urlLink3 = urlLink3;
	}

	public void setVodSourceCd(String vodSourceCd) {
		this.vodSourceCd = vodSourceCd;
	}

	@Override
	public void writeToParcel(Parcel parcel, int arg1) {
		parcel.writeInt(contentId);
		parcel.writeString(eventName);
		parcel.writeString(openDate);
		parcel.writeString(closeDate);
		parcel.writeInt(eventId);
		parcel.writeString(urlLink1);
		parcel.writeString(eventDesc);
		parcel.writeString(eventCd);
		parcel.writeString(eventImgPath);
		parcel.writeString(originalUserId);
		parcel.writeString(urlLink2);
		parcel.writeString(urlLink3);
		parcel.writeString(vodSourceCd);
	}
}
