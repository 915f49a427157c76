/*
 * Requests a streaming session and later reports the end of playback, keeping the results for
 * callers to read. clientStreaming passes the shared HttpClient and the caller's arguments to
 * StreamingNew, whose constructor does all the network work. It then copies that object's session
 * ID, track flag, lyric file, source, URLs and error fields into this object, where the getters
 * read them. finishStreaming sends the listening rate for a session to the notify endpoint of the
 * configured streaming URL, first swapping the shared client for one with the configured timeouts.
 * Until clientStreaming runs, the getters return the initial defaults: empty strings, NON_GCP and
 * NONE.
 */
package com.lorvidor.sdk.streaming;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lorvidor.sdk.MelOnSDK;
import com.lorvidor.sdk.utils.LogUtil;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.params.BasicHttpParams;
import cz.msebera.android.httpclient.params.HttpConnectionParams;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.util.ArrayList;
import java.util.List;

public class ClientRestNew {
	private static final String TAG = "ClientRestNew";

	Activity activity;

	int userId;
	int songId;
	HttpEntity entity;
	String ResponseSuccess;
	int ResultCode;
	Context context;
	HttpClient client;
	String SessionID = "";
	String FullTrack = "";
	String SlfFile = "";
	MelOnSDK.STREAMING_SOURCE Source = MelOnSDK.STREAMING_SOURCE.NON_GCP;
	String StreamUrl = "";
	String notifyUrl = "";

	private StreamingTask.STREAMING_ERROR streamingError = StreamingTask.STREAMING_ERROR.NONE;
	private String streamingErrorResponse = "";

	/**
	 * This client has no explicit timeouts. StreamingNew uses it only for its
	 * client-authentication POST, because it creates its own client with timeouts for the session
	 * request.
	 */
	public ClientRestNew() {
		client = new DefaultHttpClient();
	}

	/**
	 * Runs blocking HTTP calls on the calling thread, so on Android it must be called off the main
	 * thread. Calling it again overwrites every copied field with the newer results.
	 */
	public void clientStreaming(int userId, int songId, String bitRateCd, String codecTypeCd, MelOnSDK.STREAMING_SOURCE source, String streamUrl, String ts, String h, String did, String nid, String kc) {
		LogUtil.i("userId clientStreaming : " + userId);
		LogUtil.i("songId clientStreaming : " + songId);
		LogUtil.i("bitRateCd clientStreaming : " + bitRateCd);
		LogUtil.i("codecTypeCd clientStreaming : " + codecTypeCd);
		LogUtil.i("source clientStreaming : " + source);
		LogUtil.i("streamUrl clientStreaming : " + streamUrl);

		// All work happens inside this constructor. When it returns, the getters on streaming hold
		// final values.
		StreamingNew streaming = new StreamingNew(client, userId, songId, bitRateCd, codecTypeCd, streamUrl, ts, h, did, nid, kc);

		SessionID = streaming.getSessionID();
		FullTrack = streaming.getFullTrack();
		SlfFile = streaming.getSlfFile();
		Source = streaming.getSource();
		StreamUrl = streaming.getStreamingUrl();
		notifyUrl = streaming.getNotifyUrl();
		streamingError = streaming.getStreamingError();
		streamingErrorResponse = streaming.getStreamingErrorResponse();
	}

	public String getSessionID() {
		return SessionID;
	}

	public String getFullTrack() {
		return FullTrack;
	}

	public String getSlfFile() {
		return SlfFile;
	}

	public MelOnSDK.STREAMING_SOURCE getSource() {
		return Source;
	}

	public String getStreamUrl() {
		return StreamUrl;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public StreamingTask.STREAMING_ERROR getStreamingError() {
		return streamingError;
	}

	public String getStreamingErrorResponse() {
		return streamingErrorResponse;
	}

	public String getResponseSuccess() {
		return ResponseSuccess;
	}

	public int getResultCode() {
		return ResultCode;
	}

	/**
	 * sessionId is concatenated without URL-encoding, so it must already be safe in a query
	 * string. The configured streamingUrl must end with a separator. For example, a base plus
	 * sessionId "abc" and listenRate 75 gives base +
	 * "streamingNotify.jsp?sessionId=abc&listeningRate=75".
	 */
	public void finishStreaming(String sessionId, int listenRate) {
		String url = MelOnSDK.getInstance().getConfiguration().streamingUrl + "streamingNotify.jsp?sessionId=" + sessionId + "&listeningRate=" + listenRate;
		LogUtil.d("URL : " + url);
		HttpPost httpPost = new HttpPost(url);
		BasicHttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, MelOnSDK.getInstance().getConfiguration().connectTimeout);
		HttpConnectionParams.setSoTimeout(httpParams, MelOnSDK.getInstance().getConfiguration().responseTimeout);		
		// Shuts down the previous client's connection manager, including the one StreamingNew used
		// for authentication, before it is replaced. That client cannot be used again after this.
		if (client != null) {
			client.getConnectionManager().shutdown();
		}
		client = new DefaultHttpClient(httpParams);

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		// Location fields are sent only when longlat is non-empty. Province and city are then sent
		// as they are, even when empty.
		if (!TextUtils.isEmpty(MelOnSDK.getInstance().longlat)) {
			params.add(new BasicNameValuePair("_longlat", MelOnSDK.getInstance().longlat));
			params.add(new BasicNameValuePair("_province", MelOnSDK.getInstance().province));
			params.add(new BasicNameValuePair("_city", MelOnSDK.getInstance().city));
		}

		try {
			httpPost.setEntity(new UrlEncodedFormEntity(params));
			LogUtil.d("Params " + params);
			LogUtil.d("httpPost finishStreaming = " + httpPost.toString());

			HttpResponse response = client.execute(httpPost);
			LogUtil.d("Finish Streaming Status Code = " + response.getStatusLine().getStatusCode());

			for (int i = 0; i < response.getAllHeaders().length; i++) {
				LogUtil.d(response.getAllHeaders()[i].getName() + " = " + response.getAllHeaders()[i].getValue());
			}

			// Consuming the entity releases the connection. The body is discarded and the status
			// code is only logged, so a non-2xx reply leaves no trace in this object.
			EntityUtils.consume(response.getEntity());
		} catch (Exception ex) {
			LogUtil.e("Exception Occurred : " + ex.getMessage(), ex);
			this.SessionID = "0";
		}
	}

}
