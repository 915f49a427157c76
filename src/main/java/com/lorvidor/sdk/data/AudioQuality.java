/*
 * Carries one audio file variant's metadata as Gson-mapped fields plus one unannotated name field.
 * Gson fills the eight annotated fields from the JSON keys named in their @SerializedName values,
 * so renaming a Java field does not change the key it reads. The nine-argument constructor builds
 * the same object by hand, and the accessors only read and write fields, with no checks or derived
 * values.
 */
package com.lorvidor.sdk.data;

import com.google.gson.annotations.SerializedName;

public class AudioQuality {
	/**
	 * Numeric fields are primitive long, so a key missing from the JSON leaves 0 rather than null,
	 * and callers cannot tell an absent value from a real zero.
	 */
	@SerializedName("playtime")
	private long playtime;
	@SerializedName("fullFilePath")
	private String fullFilePath;
	@SerializedName("bitRateCd")
	private String bitRateCd;
	@SerializedName("contentId")
	private String contentId;
	@SerializedName("sampling")
	private long sampling;
	@SerializedName("codecTypeCd")
	private String codecTypeCd;
	@SerializedName("fileSize")
	private long fileSize;
	@SerializedName("originalFileName")
	private String originalFileName;
	private String qualityName;
	
	public AudioQuality() {
		super();
	}
	
	public String getBitRateCd() {
		return bitRateCd;
	}
	public String getCodecTypeCd() {
		return codecTypeCd;
	}
	public String getContentId() {
		return contentId;
	}
	public long getFileSize() {
		return fileSize;
	}
	public String getFullFilePath() {
		return fullFilePath;
	}
	public String getOriginalFileName() {
		return originalFileName;
	}
	public long getPlaytime() {
		return playtime;
	}
	public String getQualityName() {
		return qualityName;
	}
	public long getSampling() {
		return sampling;
	}
	public void setBitRateCd(String bitRateCd) {
		this.bitRateCd = bitRateCd;
	}
	public void setCodecTypeCd(String codecTypeCd) {
		this.codecTypeCd = codecTypeCd;
	}
	public void setContentId(String contentId) {
		this.contentId = contentId;
	}
	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}
	public void setFullFilePath(String fullFilePath) {
		this.fullFilePath = fullFilePath;
	}
	public void setOriginalFileName(String originalFileName) {
		this.originalFileName = originalFileName;
	}
	public void setPlaytime(long playtime) {
		this.playtime = playtime;
	}
	public void setQualityName(String qualityName) {
		this.qualityName = qualityName;
	}
	public void setSampling(long sampling) {
		this.sampling = sampling;
	}

	/**
	 * Arguments are positional and several adjacent ones are Strings, so swapping fullFilePath and
	 * bitRateCd still compiles but stores each in the other's field.
	 */
	public AudioQuality(long playtime, String fullFilePath, String bitRateCd,
			String contentId, long sampling, String codecTypeCd,
			long fileSize, String originalFileName, String qualityName) {
		super();
		this.playtime = playtime;
		this.fullFilePath = fullFilePath;
		this.bitRateCd = bitRateCd;
		this.contentId = contentId;
		this.sampling = sampling;
		this.codecTypeCd = codecTypeCd;
		this.fileSize = fileSize;
		this.originalFileName = originalFileName;
		this.qualityName = qualityName;
	}
	
    
}
