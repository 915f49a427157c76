/*
 * Models one video entry with a title, image paths, codes, a description, play time and two stream
 * URLs, and lets it travel between Android components as a Parcel. writeToParcel writes nineteen
 * values in one fixed order and the Parcel constructor, reached through CREATOR, reads them back
 * in exactly that order; moving, adding or removing a field on one side without the other shifts
 * every later value into the wrong field. The vodTitle and decription getters trim surrounding
 * whitespace, whereas the setters and the Parcel keep the raw text.
 */
package com.obdato.musik.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class VideoEnd extends BaseModel implements Parcelable {

	private String originalFileName;
	private String vodMImgPath;
	private String vodSImgPath;
	private String vodIssueDate;
	private String vodLImgPath;
	private String performer;
	private int contentId;
	private String vodTitle;
	private String vodSourceCd;
	private int vodId;
	private String vodTypeCd;
	private String vodTypeName;
	private String vodEventCd;
	private String eventCdName;
	private String decription;
	private String vodAdultYn;
	private String playTime;
	private String hdsUrl;
	private String hlsUrl;
	
	/**
	 * Android looks up this public static field named CREATOR to rebuild instances;
	 * createFromParcel delegates to the Parcel constructor, and newArray returns an array of the
	 * given size whose slots are all null.
	 */
	public static final Parcelable.Creator<VideoEnd> CREATOR = new Parcelable.Creator<VideoEnd>() {
		public VideoEnd createFromParcel(Parcel in) {
				return new VideoEnd(in);
		}

		public VideoEnd[] newArray(int size) {
			return new VideoEnd[size];
		}
	};
	
	/**
	 * Reads fields in the same order writeToParcel writes them: the two readInt calls sit at the
	 * seventh and tenth positions, matching contentId and vodId, so reading a string there instead
	 * would misalign everything after it.
	 */
	public VideoEnd (Parcel parcel) {
		this.originalFileName = parcel.readString();
		this.vodMImgPath = parcel.readString();
		this.vodSImgPath = parcel.readString();
		this.vodIssueDate = parcel.readString();
		this.vodLImgPath = parcel.readString();
		this.performer = parcel.readString();
		this.contentId = parcel.readInt();
		this.vodTitle = parcel.readString();
		this.vodSourceCd = parcel.readString();
		this.vodId = parcel.readInt();
		this.vodTypeCd = parcel.readString();
		this.vodTypeName = parcel.readString();
		this.vodEventCd = parcel.readString();
		this.eventCdName = parcel.readString();
		this.decription = parcel.readString();
		this.vodAdultYn = parcel.readString();
		this.playTime = parcel.readString();
		this.hdsUrl = parcel.readString();
		this.hlsUrl = parcel.readString();
	}
	
	@Override
	public int describeContents() {
		// Returns 0 because only strings and ints are written into the Parcel, no file
		// descriptors.
		return 0;
	}

	public int getContentId() {
		return contentId;
	}

	public String getDecription() {
		// TextUtils.isEmpty is true for both null and empty, so null and "" come back unchanged
		// and only a non-empty value is trimmed; for example " Intro " returns "Intro" and a
		// whitespace-only "   " returns "".
		if(!TextUtils.isEmpty(decription)){
			return decription.trim();
		}
		
		return decription;
	}

	public String getEventCdName() {
		return eventCdName;
	}

	public String getHdsUrl() {
		return hdsUrl;
	}

	public String getHlsUrl() {
		return hlsUrl;
	}

	public String getOriginalFileName() {
		return originalFileName;
	}

	public String getPerformer() {
		return performer;
	}

	public String getPlayTime() {
		return playTime;
	}

	
	public String getVodAdultYn() {
		return vodAdultYn;
	}

	public String getVodEventCd() {
		return vodEventCd;
	}

	public int getVodId() {
		return vodId;
	}

	public String getVodIssueDate() {
		return vodIssueDate;
	}

	public String getVodLImgPath() {
		return vodLImgPath;
	}

	public String getVodMImgPath() {
		return vodMImgPath;
	}

	public String getVodSImgPath() {
		return vodSImgPath;
	}

	public String getVodSourceCd() {
		return vodSourceCd;
	}

	public String getVodTitle() {
		// Same rule as getDecription: null stays null, and "  Live  " comes back as "Live"; the
		// stored field itself is left untouched.
		if(!TextUtils.isEmpty(vodTitle)){
			return vodTitle.trim();
		}
		
		return vodTitle;
	}

	public String getVodTypeCd() {
		return vodTypeCd;
	}

	public String getVodTypeName() {
		return vodTypeName;
	}

	public void setContentId(int contentId) {
		this.contentId = contentId;
	}

	public void setDecription(String decription) {
		this.decription = decription;
	}

	public void setEventCdName(String eventCdName) {
		this.eventCdName = eventCdName;
	}

	public void setHdsUrl(String hdsUrl) {
		this.hdsUrl = hdsUrl;
	}

	public void setHlsUrl(String hlsUrl) {
		this.hlsUrl = hlsUrl;
	}

	public void setOriginalFileName(String originalFileName) {
		this.originalFileName = originalFileName;
	}

	public void setPerformer(String performer) {
		this.performer = performer;
	}

	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}

	public void setVodAdultYn(String vodAdultYn) {
		this.vodAdultYn = vodAdultYn;
	}

	public void setVodEventCd(String vodEventCd) {
		this.vodEventCd = vodEventCd;
	}

	public void setVodId(int vodId) {
		this.vodId = vodId;
	}

	public void setVodIssueDate(String vodIssueDate) {
		this.vodIssueDate = vodIssueDate;
	}

	public void setVodLImgPath(String vodLImgPath) {
		this.vodLImgPath = vodLImgPath;
	}

	public void setVodMImgPath(String vodMImgPath) {
		this.vodMImgPath = vodMImgPath;
	}

	public void setVodSImgPath(String vodSImgPath) {
		this.vodSImgPath = vodSImgPath;
	}

	public void setVodSourceCd(String vodSourceCd) {
		this.vodSourceCd = vodSourceCd;
	}

	public void setVodTitle(String vodTitle) {
		this.vodTitle = vodTitle;
	}

	public void setVodTypeCd(String vodTypeCd) {
		this.vodTypeCd = vodTypeCd;
	}

	public void setVodTypeName(String vodTypeName) {
		this.vodTypeName = vodTypeName;
	}

	@Override
	public void writeToParcel(Parcel parcel, int arg1) {
		parcel.writeString(originalFileName);
		parcel.writeString(vodMImgPath);
		parcel.writeString(vodSImgPath);
		parcel.writeString(vodIssueDate);
		parcel.writeString(vodLImgPath);
		parcel.writeString(performer);
		parcel.writeInt(contentId);
		parcel.writeString(vodTitle);
		parcel.writeString(vodSourceCd);
		parcel.writeInt(vodId);
		parcel.writeString(vodTypeCd);
		parcel.writeString(vodTypeName);
		parcel.writeString(vodEventCd);
		parcel.writeString(eventCdName);
		parcel.writeString(decription);
		parcel.writeString(vodAdultYn);
		parcel.writeString(playTime);
		parcel.writeString(hdsUrl);
		parcel.writeString(hlsUrl);
	}
}
