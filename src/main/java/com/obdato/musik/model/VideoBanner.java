/*
 * Holds one banner record: id and name, three image paths, a link url, open and close dates,
 * status, the useWap and useWeb markers, a workerId and two timestamps. The fields are independent
 * and only stored and returned.
 */
package com.obdato.musik.model;

public class VideoBanner extends BaseModel  {
	private int bannerId;
	private String bannerName;
	/**
	 * closeDate and openDate are Strings kept as given, while regDateDate and updDate are longs,
	 * so code comparing banner dates has to handle both representations.
	 */
	private String closeDate;
	private String fullImgPath;
	private String htmlLinkUrl;
	private String mobileImgPath;
	private String openDate;
	/**
	 * Both long fields read 0 when never set, as does bannerId, and a caller cannot tell that
	 * apart from a real zero.
	 */
	private long regDateDate;
	private String smallImgPath;
	private String status;
	private long updDate;
	/**
	 * useWap and useWeb are Strings, not booleans, so an unset value is null and checks against
	 * them compare text.
	 */
	private String useWap;
	private String useWeb;
	private String workerId;

	public int getBannerId() {
		return bannerId;
	}
	public String getBannerName() {
		return bannerName;
	}
	public String getCloseDate() {
		return closeDate;
	}
	public String getFullImgPath() {
		return fullImgPath;
	}
	public String getHtmlLinkUrl() {
		return htmlLinkUrl;
	}
	public String getMobileImgPath() {
		return mobileImgPath;
	}
	public String getOpenDate() {
		return openDate;
	}
	public long getRegDateDate() {
		return regDateDate;
	}
	public String getSmallImgPath() {
		return smallImgPath;
	}
	public String getStatus() {
		return status;
	}
	public long getUpdDate() {
		return updDate;
	}
	public String getUseWap() {
		return useWap;
	}
	public String getUseWeb() {
		return useWeb;
	}
	public String getWorkerId() {
		return workerId;
	}
	public void setBannerId(int bannerId) {
		this.bannerId = bannerId;
	}
	public void setBannerName(String bannerName) {
		this.bannerName = bannerName;
	}
	public void setCloseDate(String closeDate) {
		this.closeDate = closeDate;
	}
	public void setFullImgPath(String fullImgPath) {
		this.fullImgPath = fullImgPath;
	}
	public void setHtmlLinkUrl(String htmlLinkUrl) {
		this.htmlLinkUrl = htmlLinkUrl;
	}
	public void setMobileImgPath(String mobileImgPath) {
		this.mobileImgPath = mobileImgPath;
	}
	public void setOpenDate(String openDate) {
		this.openDate = openDate;
	}
	public void setRegDateDate(long regDateDate) {
		this.regDateDate = regDateDate;
	}
	public void setSmallImgPath(String smallImgPath) {
		this.smallImgPath = smallImgPath;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setUpdDate(long updDate) {
		this.updDate = updDate;
	}
	public void setUseWap(String useWap) {
		this.useWap = useWap;
	}
	public void setUseWeb(String useWeb) {
		this.useWeb = useWeb;
	}
	public void setWorkerId(String workerId) {
		this.workerId = workerId;
	}


}
