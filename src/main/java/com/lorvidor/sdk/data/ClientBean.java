package com.lorvidor.sdk.data;

import com.google.gson.annotations.SerializedName;

/**
 * The reply of mapi authentication/client, cached in MelOnSDK: the channel code that streaming
 * requests and notifications carry.
 */
public class ClientBean {
	@SerializedName("channelCd")
	private String channelCd;

	public String getChannelCd() {
		return channelCd;
	}
}
