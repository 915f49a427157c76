/*
 * Mutable BaseModel subclass that holds a redeem code, a link, an id and two usage periods. Its
 * numeric fields are boxed Long values, so null is a possible state for each of them.
 */
package com.obdato.musik.model;

public class FreePremiumCode extends BaseModel{
	private String redeemCode;
	private String redeemLink;
	/**
	 * These Long fields are null until set; assigning a getter's result to a primitive long while
	 * the field is null throws NullPointerException.
	 */
	private Long redeemId;
	private Long referrerUsePeriod;
	private Long referralUsePeriod;
	public String getRedeemCode() {
		return redeemCode;
	}
	public String getRedeemLink() {
		return redeemLink;
	}
	public Long getRedeemId() {
		return redeemId;
	}
	public Long getReferrerUsePeriod() {
		return referrerUsePeriod;
	}
	public Long getReferralUsePeriod() {
		return referralUsePeriod;
	}
	public void setRedeemCode(String redeemCode) {
		this.redeemCode = redeemCode;
	}
	public void setRedeemLink(String redeemLink) {
		this.redeemLink = redeemLink;
	}
	public void setRedeemId(Long redeemId) {
		this.redeemId = redeemId;
	}
	public void setReferrerUsePeriod(Long referrerUsePeriod) {
		this.referrerUsePeriod = referrerUsePeriod;
	}
	public void setReferralUsePeriod(Long referralUsePeriod) {
		this.referralUsePeriod = referralUsePeriod;
	}
	
}
