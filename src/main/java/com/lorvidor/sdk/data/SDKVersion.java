package com.lorvidor.sdk.data;

/**
 * The version MelOnSDK.getSDKVersion reports.
 */
public class SDKVersion {
	private static final String VERSION = "1.0";

	public String getVersion() {
		return VERSION;
	}
}
