/*
 * Holds a banner image URL together with the action URL and action type that go with it, as three
 * string fields that start null and are only read and written through accessors.
 */
package com.obdato.musik.model;

public class BannerPremium extends BaseModel{
	private String bannerUrl;
	private String bannerActionUrl;
	private String bannerActionType;
	public String getBannerActionType() {
		return bannerActionType;
	}
	public String getBannerActionUrl() {
		return bannerActionUrl;
	}
	public String getBannerUrl() {
		return bannerUrl;
	}
	public void setBannerActionType(String bannerActionType) {
		this.bannerActionType = bannerActionType;
	}
	public void setBannerActionUrl(String bannerActionUrl) {
		this.bannerActionUrl = bannerActionUrl;
	}
	public void setBannerUrl(String bannerUrl) {
		this.bannerUrl = bannerUrl;
	}
	
}
