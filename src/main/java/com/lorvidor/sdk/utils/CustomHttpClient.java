package com.lorvidor.sdk.utils;

import com.lorvidor.sdk.MelOnSDK;
import com.lorvidor.sdk.SDKConfiguration;

import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.impl.conn.PoolingClientConnectionManager;
import cz.msebera.android.httpclient.params.BasicHttpParams;
import cz.msebera.android.httpclient.params.HttpConnectionParams;
import cz.msebera.android.httpclient.params.HttpParams;

/**
 * One HttpClient shared by the SDK's blocking requests (Connection, notifyStreaming), safe for
 * several threads, with the timeouts of the SDK configuration at its creation.
 */
public class CustomHttpClient {
	private static HttpClient client;

	public static synchronized HttpClient getHttpClient() {
		if (client == null) {
			HttpParams params = new BasicHttpParams();
			SDKConfiguration configuration = MelOnSDK.getInstance().getConfiguration();
			if (configuration != null) {
				HttpConnectionParams.setConnectionTimeout(params, configuration.connectTimeout);
				HttpConnectionParams.setSoTimeout(params, configuration.responseTimeout);
			}
			client = new DefaultHttpClient(new PoolingClientConnectionManager(), params);
		}
		return client;
	}
}
