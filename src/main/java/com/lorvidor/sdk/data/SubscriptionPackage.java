/*
 * Holds the seven strings of one subscription package, all set once by the constructor. Only the
 * title, description and payment product id can be read back.
 */
package com.lorvidor.sdk.data;

/**
 * One package of MelOnSDK.getSubscriptionPackage, taken from an LMProductList entry.
 */
public class SubscriptionPackage {
	private final String title;
	private final String description;
	private final String disclaimerText;
	private final String disclaimerNote;
	private final String smsKeyword;
	private final String shortcode;
	private final String paymentProdId;

	/**
	 * Each argument is stored as given, null included, in parameter order.
	 */
	public SubscriptionPackage(String title, String description, String disclaimerText, String disclaimerNote,
			String smsKeyword, String shortcode, String paymentProdId) {
		this.title = title;
		this.description = description;
		this.disclaimerText = disclaimerText;
		this.disclaimerNote = disclaimerNote;
		this.smsKeyword = smsKeyword;
		this.shortcode = shortcode;
		this.paymentProdId = paymentProdId;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getPaymentProdId() {
		return paymentProdId;
	}
}
