/*
 * Carries one banner entry as plain fields with getters and setters. No value is checked,
 * converted or derived, and nothing here uses the fields to decide anything.
 */
package com.obdato.musik.model;

public class Banner extends BaseModel{
	private int bannerId;
	private String channelCd;
	private String linkUrl;
	private String imgPath;
	private String title;
	/**
	 * Stays 0 until set, and nothing in this class sorts by it.
	 */
	private int orderNum;
	private String linkTarget;
	
	public int getBannerId() {
		return bannerId;
	}
	public String getChannelCd() {
		return channelCd;
	}
	public String getImgPath() {
		return imgPath;
	}
	public String getLinkTarget() {
		return linkTarget;
	}
	public String getLinkUrl() {
		return linkUrl;
	}
	public int getOrderNum() {
		return orderNum;
	}
	public String getTitle() {
		return title;
	}
	public void setBannerId(int bannerId) {
		this.bannerId = bannerId;
	}
	public void setChannelCd(String channelCd) {
		this.channelCd = channelCd;
	}
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
	public void setLinkTarget(String linkTarget) {
		this.linkTarget = linkTarget;
	}
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
}
