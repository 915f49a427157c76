/*
 * Requests a streaming session in two stages, both inside the constructor. If the SDK singleton
 * holds no client bean with a non-empty channel code, it first POSTs the configured client name
 * and password to the mapi authentication endpoint, up to three times, using the caller's client.
 * On a 200 reply it stores the parsed ClientBean on the singleton, so later instances skip this
 * stage. It then sends a GET to the stmUrl request endpoint with the ParamGenerator output,
 * optional bitrate/codec, channel code and location pairs. From the JSON reply it fills the
 * session ID, stream and notify URLs, full-track flag, lyric URL and data-center source. The
 * outcome is read through the getters, which ClientRestNew copies.
 */
package com.lorvidor.sdk.streaming;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorvidor.sdk.MelOnSDK;
import com.lorvidor.sdk.MelOnSDK.STREAMING_SOURCE;
import com.lorvidor.sdk.data.ClientBean;
import com.lorvidor.sdk.streaming.StreamingTask.STREAMING_ERROR;
import com.lorvidor.sdk.utils.LogUtil;
import com.lorvidor.sdk.utils.Utils;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.params.BasicHttpParams;
import cz.msebera.android.httpclient.params.HttpConnectionParams;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StreamingNew {
	private static final String TAG = "StreamingNew";

	private String SessionID = "";
	private String FullTrack = "";
	private String SlfFile = "";
	private StreamingTask.STREAMING_ERROR streamingError = StreamingTask.STREAMING_ERROR.NONE;
	private String streamingErrorResponse = "";
	private STREAMING_SOURCE source = STREAMING_SOURCE.NON_GCP;
	private String streamingUrl = "";
	private String notifyUrl = "";

	/**
	 * Blocks for up to three authentication attempts plus one session request, each limited only
	 * by its client's timeouts.
	 */
	public StreamingNew(HttpClient client, int userId, int songId, String bitRateCd, String codecTypeCd, String streamUrl, String ts, String h, String did, String nid, String kc) {
		// Authentication runs when the bean is null, its channel code is null, or the channel code
		// is empty.
		if (MelOnSDK.getInstance().getClientMapi() == null || MelOnSDK.getInstance().getClientMapi().getChannelCd() == null || MelOnSDK.getInstance().getClientMapi().getChannelCd().length() == 0) {
			int retryCountClient = 0;
			// With the pre-increment test, attempts run at counts 0, 1 and 2, so there are three
			// tries with no delay between them. Only a 200 reply leaves early. After three
			// failures nothing is stored and the session request goes ahead without channelCd.
			do {
				HttpPost httpPostMapi = new HttpPost(MelOnSDK.getInstance().getConfiguration().mapiUrl + "/authentication/client");
				httpPostMapi.addHeader("Accept", "application/json");

				List<NameValuePair> paramsMapi = new ArrayList<NameValuePair>();
				paramsMapi.add(new BasicNameValuePair("password", MelOnSDK.getInstance().getConfiguration().clientPass));
				paramsMapi.add(new BasicNameValuePair("clientName", MelOnSDK.getInstance().getConfiguration().clientName));

				if (!TextUtils.isEmpty(MelOnSDK.getInstance().longlat)) {
					paramsMapi.add(new BasicNameValuePair("_longlat", MelOnSDK.getInstance().longlat));
					paramsMapi.add(new BasicNameValuePair("_province", MelOnSDK.getInstance().province));
					paramsMapi.add(new BasicNameValuePair("_city", MelOnSDK.getInstance().city));
				}

				try {
					LogUtil.d("Retry Auth Client : " + retryCountClient);
					httpPostMapi.setEntity(new UrlEncodedFormEntity(paramsMapi));

					// Uses the caller's client rather than the one with configured timeouts
					// created further down, so this call has whatever timeouts that client
					// carries.
					HttpResponse responseMapi = client.execute(httpPostMapi);
					int statusCodeMapi = responseMapi.getStatusLine().getStatusCode();

					String responseString = "";
					responseString = EntityUtils.toString(responseMapi.getEntity());
					LogUtil.d("Status Code : " + statusCodeMapi + " Response String : " + responseString);

					// Only status 200 is accepted. Any other status falls through to the next
					// attempt, even though the body has already been read and logged.
					if (statusCodeMapi == 200) {
						Gson gson = new Gson();
						// The bean is stored even if it lacks a channel code, and the loop still
						// ends. In that case the channelCd query pair is skipped, and the next
						// instance authenticates again.
						ClientBean clientBean = gson.fromJson(responseString, ClientBean.class);
						MelOnSDK.getInstance().setClientMapi(clientBean);
						break;
					}
				} catch (UnsupportedEncodingException e) {
					LogUtil.e("UnsupportedEncodingException Occurred : " + e.getMessage(), e);
				} catch (ConnectTimeoutException e) {
					LogUtil.e("UnsupportedEncodingException Occurred : " + e.getMessage(), e);
				} catch (SocketTimeoutException e) {
					LogUtil.e("UnsupportedEncodingException Occurred : " + e.getMessage(), e);
				} catch (ClientProtocolException e) {
					LogUtil.e("UnsupportedEncodingException Occurred : " + e.getMessage(), e);
				} catch (IOException e) {
					LogUtil.e("UnsupportedEncodingException Occurred : " + e.getMessage(), e);
				} catch (JsonSyntaxException e) {
					LogUtil.e("JsonSyntaxException Occurred : " + e.getMessage(), e);
				}
			} while (++retryCountClient < 3);
		}

		String param = "";
		try {
			// If ParamGenerator throws, param stays "" and the request is still sent.
			ParamGenerator paramGenerator = new ParamGenerator(userId, songId, ts, h, did, nid, kc);
			param = paramGenerator.getHasilEnc();
		} catch (Exception e) {
			LogUtil.e("Exception Occurred : " + e.getMessage(), e);
		}

		// The configured stmUrl must end with a separator, because "request" is appended directly.
		String url = MelOnSDK.getInstance().getConfiguration().stmUrl + "request?param=" + param;

		String strQuery = "";
		if (!TextUtils.isEmpty(bitRateCd) && !TextUtils.isEmpty(codecTypeCd)) {
			strQuery = strQuery + "&bitRate=" + URLEncoder.encode(Utils.filterNull(bitRateCd));
			strQuery = strQuery + "&codecTypeCd=" + URLEncoder.encode(Utils.filterNull(codecTypeCd));
		}

		// channelCd is added only after a successful authentication, whether it happened in this
		// instance or an earlier one.
		if (MelOnSDK.getInstance().getClientMapi() != null && !TextUtils.isEmpty(MelOnSDK.getInstance().getClientMapi().getChannelCd())) {
			strQuery = strQuery + "&channelCd=" + URLEncoder.encode(Utils.filterNull(MelOnSDK.getInstance().getClientMapi().getChannelCd()));
		}

		if (!TextUtils.isEmpty(MelOnSDK.getInstance().longlat)) {
			strQuery = strQuery + "&_longlat=" + URLEncoder.encode(Utils.filterNull(MelOnSDK.getInstance().longlat));
			strQuery = strQuery + "&_province=" + URLEncoder.encode(Utils.filterNull(MelOnSDK.getInstance().province));
			strQuery = strQuery + "&_city=" + URLEncoder.encode(Utils.filterNull(MelOnSDK.getInstance().city));
		}

		url = url + strQuery;
		LogUtil.d("URL : " + url);
		// Unlike the older Streaming class, this request is a GET. It sends the same fixed
		// headers, including a request for only the first ten bytes.
		HttpGet httpGet = new HttpGet(url);
		BasicHttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, MelOnSDK.getInstance().getConfiguration().connectTimeout);
		HttpConnectionParams.setSoTimeout(httpParams, MelOnSDK.getInstance().getConfiguration().responseTimeout);
		client = new DefaultHttpClient(httpParams);

		httpGet.addHeader("Content-type", "All multimedia MIME types");
		httpGet.addHeader("Http-version", "HTTP/1.1");
		httpGet.addHeader("User-Agent", "Indonesia Melon Download Agent");
		httpGet.addHeader("Range", "bytes=" + 0 + "-" + 9);

		// The list is only logged; a GET carries no body.
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		try {
			LogUtil.d("Params " + params);

			HttpResponse response = client.execute(httpGet);
			int statusCode = response.getStatusLine().getStatusCode();
			// Reads the whole body as UTF-8. The JSON parsing below depends on that full string.
			String responseString = EntityUtils.toString(response.getEntity(), "UTF-8");

			LogUtil.d("Streaming Response Code : " + statusCode);
			LogUtil.d("Streaming Response Body : " + responseString);

			String errorDesc = "";
			try {
				JSONObject jsonObject = new JSONObject(responseString);

				// Replaces the HTTP status with the JSON "statusCode", or 0 when it is absent. So
				// streamingErrorResponse reports the server's own code: HTTP 200 with
				// {"statusCode":401,"code":"X","msg":"m"} gives "401:X-m-" followed by
				// SERVER_ERROR's string form.
				statusCode = jsonObject.optInt("statusCode", 0);
				String code = jsonObject.optString("code", "");
				String msg = jsonObject.optString("msg", "");
				// Built whether or not code and msg are present. With both missing it is "--"
				// followed by SERVER_ERROR's string form.
				errorDesc = code + "-" + msg + "-" + STREAMING_ERROR.SERVER_ERROR.toString();

				// If "data" is not an object, or reading it throws, the empty catch keeps whatever
				// fields were assigned before the failure. The rest keep their defaults.
				if (jsonObject.has("data")) {
					try {
						JSONObject dataObject = jsonObject.getJSONObject("data");

						String dcLoc = dataObject.optString("dcLoc", "");
						// The source becomes GCP only when dcLoc equals "gcp" ignoring case. Any
						// other value, or none, leaves NON_GCP.
						if (dcLoc.equalsIgnoreCase("gcp")) {
							source = STREAMING_SOURCE.GCP;
						}

						SessionID = dataObject.optString("sessionId", "");
						streamingUrl = dataObject.optString("streamUrl", "");
						notifyUrl = dataObject.optString("notifyUrl", "");
						// FullTrack keeps the raw fullTrackYN string, and SlfFile receives the
						// lyricUrl value.
						FullTrack = dataObject.optString("fullTrackYN", "");
						SlfFile = dataObject.optString("lyricUrl", "");
					} catch (Exception e) {
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				errorDesc = STREAMING_ERROR.BAD_RESPONSE.toString();
			}

			streamingError = STREAMING_ERROR.GENERATE_SESSION_FAILED;
			streamingErrorResponse = statusCode + ":" + errorDesc;
		} catch (Exception ex) {
			streamingError = STREAMING_ERROR.UNKNOWN;
			streamingErrorResponse = "-1:" + ex.getMessage();
			LogUtil.e("Exception Occurred : " + ex.getMessage(), ex);
			this.SessionID = "0";
		} finally {
			// Closes only the client created in this constructor. The caller's client used for
			// authentication stays open until ClientRestNew.finishStreaming shuts it down.
			client.getConnectionManager().shutdown();
		}
	}

	/**
	 * These values are set once during construction. An empty session ID means the reply carried
	 * none, and "0" means the request failed.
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

	public STREAMING_SOURCE getSource() {
		return source;
	}

	public String getStreamingUrl() {
		return streamingUrl;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}
}
