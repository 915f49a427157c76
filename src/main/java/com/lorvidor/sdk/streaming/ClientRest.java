/*
 * Makes HTTP calls for a streaming service through a shared HttpClient and keeps their results in
 * fields that the getters return. clientStreaming passes that client to a new Streaming object and
 * copies its session, track, SLF and error results. finishStreaming posts a notify request with
 * the session id and listening rate. process runs a generic GET or POST and stores the status code
 * and body. Each call overwrites the fields it sets, so the getters reflect the latest call of
 * that kind.
 */
package com.lorvidor.sdk.streaming;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lorvidor.sdk.MelOnSDK;
import com.lorvidor.sdk.utils.LogUtil;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.params.BasicHttpParams;
import cz.msebera.android.httpclient.params.HttpConnectionParams;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class ClientRest {

	private static final String TAG = "ClientRest";

	/**
	 * Status code of the last response seen by process; it keeps its old value when a request
	 * throws.
	 */
	int ResultCode;
	/**
	 * Body of the last response seen by process, stored for every status code, not only for
	 * successes.
	 */
	String ResponseSuccess;
	String SessionID = "";
	String FullTrack = "";
	String SlfFile = "";

	int songId;
	int userId;
	MelOnSDK.STREAMING_SOURCE Source = MelOnSDK.STREAMING_SOURCE.NON_GCP;	//기본값을 NON_GCP로 설정.
	String StreamUrl = "";

	private StreamingTask.STREAMING_ERROR streamingError = StreamingTask.STREAMING_ERROR.NONE;
	private String streamingErrorResponse = "";

	Context c;
	Activity a;
	HttpEntity entity;

	/**
	 * Shared by all calls. finishStreaming replaces it, so later process or clientStreaming calls
	 * use the replacement and its timeouts.
	 */
	HttpClient client = null;
	
	public ClientRest() {
		client = new DefaultHttpClient();
	}

	public void clientStreaming(int id, int songId, String bitRateCd, String codecTypeCd, MelOnSDK.STREAMING_SOURCE source, String externalStreamServerAddr) {
		LogUtil.i("userId clientStreaming : "+ id);
		LogUtil.i("songId clientStreaming : "+ songId);
		LogUtil.i("bitRateCd clientStreaming : "+ bitRateCd);
		LogUtil.i("codecTypeCd clientStreaming : "+ codecTypeCd);
		LogUtil.i("source clientStreaming : "+ source);
		LogUtil.i("streamUrl clientStreaming : "+ externalStreamServerAddr);

		// All results are read as soon as the object is built. Source and stream URL are stored as
		// passed in, not taken from the Streaming object.
		Streaming streaming = new Streaming(client, id, songId, bitRateCd, codecTypeCd, externalStreamServerAddr);
		this.SessionID = streaming.getSessionID();
		this.FullTrack = streaming.getFullTrack();
		this.SlfFile = streaming.getSlfFile();
		this.Source = source;
		this.StreamUrl = externalStreamServerAddr;
		this.streamingError = streaming.getStreamingError();
		this.streamingErrorResponse = streaming.getStreamingErrorResponse();
	}

	public void finishStreaming(String sessionId, int listeningRate) {

		// The session id and rate go in the query string, while any location fields go in the form
		// body.
		String urlString = MelOnSDK.getInstance().getConfiguration().streamingUrl + "streamingNotify.jsp?sessionId=" + sessionId + "&listeningRate=" + listeningRate;

		LogUtil.d("URL : " + urlString);

		HttpPost httpPost = new HttpPost(urlString);

		// Setting parameters
		BasicHttpParams parameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(parameters, MelOnSDK.getInstance().getConfiguration().connectTimeout);
		HttpConnectionParams.setSoTimeout(parameters, MelOnSDK.getInstance().getConfiguration().responseTimeout);

		// The old client's connection manager is shut down before the replacement is made,
		// releasing its connections.
		if (client != null) {
			client.getConnectionManager().shutdown();
		}
		client = new DefaultHttpClient(parameters);

		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();	
		// Location fields are sent only when longlat is non-empty; province and city are then
		// added whatever their values.
		if( !TextUtils.isEmpty(MelOnSDK.getInstance().longlat) ) {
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

			Header[] headers = response.getAllHeaders();
			for (int i = 0; i < headers.length; i++)
				LogUtil.d(headers[i].getName() + " = " + headers[i].getValue());

			// Reading the entity to its end releases the connection for reuse; the body itself is
			// not kept.
			EntityUtils.consume(response.getEntity());

		} catch (Exception e) {
			LogUtil.e("Exception Occurred : " + e.getMessage(), e);
			// Any failure sets the session id to "0", and getSessionID reports that value
			// afterwards.
			SessionID = "0";
		}
	}
	
	public String getFullTrack() {
		return FullTrack;
	}

	public String getResponseSuccess() {
		return ResponseSuccess;
	}

	public int getResultCode() {
		return ResultCode;
	}

	public String getSessionID() {
		return SessionID;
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

	public StreamingTask.STREAMING_ERROR getStreamingError() {
		return streamingError;
	}

	public String getStreamingErrorResponse() {
		return streamingErrorResponse;
	}
	
	public void process(String urlString, List<BasicNameValuePair> params, String method) {

		HttpResponse response;
		try {

			// The method is compared ignoring case, and anything other than "POST" is sent as a
			// GET. params are used only for POST. A null method throws inside the try and is only
			// logged.
			if (method.equalsIgnoreCase("POST")) {
				HttpPost httpPost = new HttpPost(urlString);
				httpPost.addHeader("Accept", "application/json");

				// If the body cannot be built, the failure is logged and the POST is still sent
				// without it.
				if (params != null) {
					try {
						httpPost.setEntity(new UrlEncodedFormEntity(params));
					} catch (Exception e) {
						LogUtil.e("Exception Occurred : " + e.getMessage(), e);
					}
				}
				response = client.execute(httpPost);
			} else {

				HttpGet httpget = new HttpGet(urlString);
				httpget.addHeader("Accept", "application/json");
				response = client.execute(httpget); // GET
			}

			// Every branch below stores the body the same way, so ResponseSuccess holds the body
			// whatever the status and callers must check ResultCode to tell success from error.
			ResultCode = response.getStatusLine().getStatusCode();

			if (ResultCode == 200) {
				entity = response.getEntity();
				ResponseSuccess = EntityUtils.toString(entity);
			}

			else if (ResultCode == 420) {
				entity = response.getEntity();
				ResponseSuccess = EntityUtils.toString(entity);
			} else if (ResultCode == 401) {
				entity = response.getEntity();
				ResponseSuccess = EntityUtils.toString(entity);
			} else if (ResultCode == 403) {
				entity = response.getEntity();
				ResponseSuccess = EntityUtils.toString(entity);
			} else {
				entity = response.getEntity();
				ResponseSuccess = EntityUtils.toString(entity);
			}

		} catch (Exception e) {
			LogUtil.e("Exception Occurred : " + e.getMessage(), e);
		}
	}
}
