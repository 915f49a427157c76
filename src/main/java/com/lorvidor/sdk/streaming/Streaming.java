/*
 * Requests a streaming session in an older form: the constructor sends one POST to
 * streaming_android.jsp and reads the session data from response headers, not from the body. It
 * builds the param value from ParamGenerator(userId, songId). It takes the base URL from streamUrl
 * or the configuration, and adds optional bitrate/codec and location query pairs. It then sets
 * fixed request headers and scans the reply headers for sessionId, fullTrack, slfFile and
 * errorCode. The outcome stays in fields read through the getters once the constructor returns.
 */
package com.lorvidor.sdk.streaming;

import android.text.TextUtils;

import com.lorvidor.sdk.MelOnSDK;
import com.lorvidor.sdk.streaming.StreamingTask.STREAMING_ERROR;
import com.lorvidor.sdk.utils.LogUtil;
import com.lorvidor.sdk.utils.Utils;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.params.BasicHttpParams;
import cz.msebera.android.httpclient.params.HttpConnectionParams;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class Streaming {
	private static final String TAG = "Streaming";

	private String SessionID = "";
	private String FullTrack = "";
	private String SlfFile = "";
	private StreamingTask.STREAMING_ERROR streamingError = StreamingTask.STREAMING_ERROR.NONE;
	private String streamingErrorResponse = "";

	/**
	 * Performs a blocking HTTP request. Every result field is final once construction ends.
	 */
	public Streaming(HttpClient client, int userId, int songId, String bitRateCd, String codecTypeCd, String streamUrl) {
		String param = "";
		try {
			// If ParamGenerator throws, param stays "" and the request still goes out with an
			// empty "param=".
			ParamGenerator paramGenerator = new ParamGenerator(userId, songId);
			param = paramGenerator.getHasilEnc();
		} catch (Exception e) {
			LogUtil.e("Exception Occurred : " + e.getMessage(), e);
		}

		String url = "";
		// A non-empty streamUrl takes precedence over the configured streamingUrl. Either base
		// must end with a separator, because the file name is appended directly.
		if (streamUrl != null && !TextUtils.isEmpty(streamUrl)) {
			url = streamUrl + "streaming_android.jsp?param=" + param;
		} else {
			url = MelOnSDK.getInstance().getConfiguration().streamingUrl + "streaming_android.jsp?param=" + param;
		}

		String strQuery = "";
		// Bitrate and codec are sent only as a pair; if either is empty, both are left out. For
		// example, "320" and "AAC" give "&bitRate=320&codecTypeCd=AAC".
		if (!TextUtils.isEmpty(bitRateCd) && !TextUtils.isEmpty(codecTypeCd)) {
			strQuery = strQuery + "&bitRate=" + URLEncoder.encode(Utils.filterNull(bitRateCd));
			strQuery = strQuery + "&codecTypeCd=" + URLEncoder.encode(Utils.filterNull(codecTypeCd));
		}

		if (!TextUtils.isEmpty(MelOnSDK.getInstance().longlat)) {
			strQuery = strQuery + "&_longlat=" + URLEncoder.encode(Utils.filterNull(MelOnSDK.getInstance().longlat));
			strQuery = strQuery + "&_province=" + URLEncoder.encode(Utils.filterNull(MelOnSDK.getInstance().province));
			strQuery = strQuery + "&_city=" + URLEncoder.encode(Utils.filterNull(MelOnSDK.getInstance().city));
		}

		// strQuery always starts with "&", so it depends on url already holding "?param=".
		url = url + strQuery;
		LogUtil.d("URL : " + url);
		HttpPost httpPost = new HttpPost(url);
		BasicHttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, MelOnSDK.getInstance().getConfiguration().connectTimeout);
		HttpConnectionParams.setSoTimeout(httpParams, MelOnSDK.getInstance().getConfiguration().responseTimeout);
		client = new DefaultHttpClient(httpParams);

		httpPost.addHeader("Content-type", "All multimedia MIME types");
		httpPost.addHeader("Http-version", "HTTP/1.1");
		httpPost.addHeader("User-Agent", "Indonesia Melon Download Agent");
		// Per the HTTP range syntax this asks for bytes 0 through 9 only. The body is never read
		// here; only the headers are used.
		httpPost.addHeader("Range", "bytes=" + 0 + "-" + 9);

		// The list stays empty, so the form entity is an empty body and all data travels in the
		// query string.
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		try {
			httpPost.setEntity(new UrlEncodedFormEntity(params));
			LogUtil.d("Params " + params);

			HttpResponse response = client.execute(httpPost);
			int statusCode = response.getStatusLine().getStatusCode();
			LogUtil.d("Streaming Response Code : " + statusCode);

			String errorCode = "";
			// Header names are matched ignoring case, and when a name repeats, the last value
			// wins. Any other header is only logged.
			for (int i = 0; i < response.getAllHeaders().length; i++) {
				if (response.getAllHeaders()[i].getName().equalsIgnoreCase("sessionId"))
					SessionID = response.getAllHeaders()[i].getValue();
				else if (response.getAllHeaders()[i].getName().equalsIgnoreCase("fullTrack"))
					FullTrack = response.getAllHeaders()[i].getValue();
				else if (response.getAllHeaders()[i].getName().equalsIgnoreCase("slfFile"))
					SlfFile = response.getAllHeaders()[i].getValue();
				else if (response.getAllHeaders()[i].getName().equalsIgnoreCase("errorCode"))
					errorCode = response.getAllHeaders()[i].getValue();

				LogUtil.d(response.getAllHeaders()[i].getName() + " = " + response.getAllHeaders()[i].getValue());
			}

			LogUtil.d("Session ID : " + this.SessionID);

			String errorDesc = ""; 
			// Picks the error description in priority order: no headers at all, then a server
			// errorCode, then a missing sessionId; otherwise it stays empty. For example, status
			// 200 with errorCode "E01" gives "200:E01-" followed by SERVER_ERROR's string form.
			if (response.getAllHeaders().length == 0) {
				errorDesc = STREAMING_ERROR.NO_HEADERS.toString();
			} else if (!TextUtils.isEmpty(errorCode)) {
				errorDesc = errorCode + "-" + STREAMING_ERROR.SERVER_ERROR.toString();
			} else if (TextUtils.isEmpty(this.SessionID)) {
				errorDesc = STREAMING_ERROR.NO_SESSION_ID.toString();
			}
			
			streamingError = STREAMING_ERROR.GENERATE_SESSION_FAILED;
			streamingErrorResponse = statusCode + ":" + errorDesc;
		} catch (Exception ex) {
			streamingError = STREAMING_ERROR.UNKNOWN;
			streamingErrorResponse = "-1:" + ex.getMessage();
			LogUtil.e("Exception Occurred : " + ex.getMessage(), ex);
			this.SessionID = "0";
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	/**
	 * Returns "" when no sessionId header arrived, and "0" after an exception.
	 */
	public String getSessionID() {
		return SessionID;
	}

	public String getFullTrack() {
		return FullTrack;
	}

	public String getSlfFile() {
		return SlfFile;
	}

	public StreamingTask.STREAMING_ERROR getStreamingError() {
		return streamingError;
	}

	public String getStreamingErrorResponse() {
		return streamingErrorResponse;
	}
}
