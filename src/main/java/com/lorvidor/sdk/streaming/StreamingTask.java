/*
 * Resolves a playable stream for a song in two dependent synchronous requests, then reports the
 * result to a listener on the UI thread. The first request lists the song's audio qualities and
 * selects a bit-rate code, a codec code and a content id. The second request, nested in the first
 * one's success callback, fetches the data-centre location and stream URL for that content id.
 * Both outcomes of the second request end in clientStreaming on the shared ClientRest.
 * onPostExecute turns the session id into a streaming URL with location parameters, or reports
 * failure. Failure callbacks record STREAMING_ERROR values in this task's fields, and
 * onPostExecute merges them with the ClientRest's errors.
 */
package com.lorvidor.sdk.streaming;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorvidor.sdk.MelOnSDK;
import com.lorvidor.sdk.data.AudioQuality;
import com.lorvidor.sdk.data.RequestParams;
import com.lorvidor.sdk.handler.JSONResponseHandler;
import com.lorvidor.sdk.utils.LogUtil;
import com.lorvidor.sdk.utils.Utils;

import cz.msebera.android.httpclient.Header;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StreamingTask extends AsyncTask<Integer, Void, ClientRest> {
	private DataStreamingListener dataStreamingListener;

	public static final String TAG = "StreamingTask";
	/**
	 * Failure kinds passed to DataStreamingListener.onDataStreamingFailed. toString returns the
	 * description, and NONE marks the absence of an error.
	 */
	public enum STREAMING_ERROR {
		
		MOD_STREAM_FAILED("Failed to get mod stream list"), MOD_STM_FAILED(
				"Failed to get mod stm"), GENERATE_SESSION_FAILED(
				"Failed to generate session"), NO_HEADERS("No headers available"), NO_SESSION_ID(
				"No session id"), SERVER_ERROR("Server error"), BAD_RESPONSE(
				"Bad Response"), UNKNOWN("Unknown error"), NONE("none");

		private STREAMING_ERROR(String desc) {
			this.desc = desc;
		}

		private String desc;

		@Override
		public String toString() {
			return desc;
		}
	}

	/**
	 * Set by the failure callbacks during doInBackground and read in onPostExecute on the UI
	 * thread.
	 */
	private STREAMING_ERROR streamingError = STREAMING_ERROR.NONE;
	private String streamingErrorResponse = "";

	public void setDataStreamingListener(DataStreamingListener list) {
		this.dataStreamingListener = list;
	}

	/**
	 * Strips "BR" and parses the rest, so "BR256" gives 256. A missing or non-numeric code gives
	 * -1, which ranks it below every real rate.
	 */
	private static int bitRateOf(AudioQuality q) {
		try {
			return Integer.parseInt(q.getBitRateCd().replaceAll("BR", ""));
		} catch (Exception e) {
			return -1;
		}
	}

	@Override
	public ClientRest doInBackground(Integer... params) {
		// Arguments are positional: user id, song id and requested bit rate.
		final int userId = params[0];
		final int songId = params[1];
		int bitRate = params[2];

		final ClientRest clientRest	= new ClientRest();

		RequestParams request = new RequestParams();

		request.put("_DIR", "c");

		JSONResponseHandler streamListnerHandler = new JSONResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				LogUtil.e("Mod Stream Failed " + (errorResponse != null ? errorResponse.toString() : ""));
				streamingError = STREAMING_ERROR.MOD_STREAM_FAILED;
				streamingErrorResponse = ""+statusCode+":" + (errorResponse == null ? "" : errorResponse.toString());
			}
			

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONArray response) {
				LogUtil.i("Mod Stream Success " + response.toString());
				int len = response.length();
				ArrayList<AudioQuality> list = new ArrayList<AudioQuality>();
				for (int i = 0; i < len; i++) {
					JSONObject qualityItem;
					try {
						qualityItem = response.getJSONObject(i);
						AudioQuality quality = new Gson().fromJson(
								qualityItem.toString(), AudioQuality.class);
						list.add(quality);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				String currBitRateCd = "";
				String currCodecTypeCd = "";
				String currContentId = "";
				// With a positive request, the qualities are sorted from highest to lowest rate,
				// and the first one not above the request is taken.
				if (bitRate > 0) {
					Collections
							.sort(list, new Comparator<AudioQuality>() {

								@Override
								public int compare(AudioQuality lhs,
										AudioQuality rhs) {
									int l = bitRateOf(lhs);
									int r = bitRateOf(rhs);
									return r < l ? -1 : (r == l ? 0 : 1);
								}
							});
					// Take the first quality whose bit rate is not above the requested one
					int qualityCount = list.size();
					// Example: the list BR128 and BR256 with a request of 128 sorts to 256, 128.
					// 256 is above the request and skipped, 128 matches, and its codes and content
					// id are taken. If all qualities are higher, currContentId stays empty.
					for (int i = 0; i < qualityCount; i++) {
						AudioQuality q = list.get(i);
						try {
							int currBitRate = Integer.parseInt(q.getBitRateCd()
									.replaceAll("BR", ""));
							LogUtil.i("currBitRate " + currBitRate);
							if (currBitRate == bitRate) {
								currBitRateCd = q.getBitRateCd();
								currCodecTypeCd = q.getCodecTypeCd();
								currContentId = q.getContentId();
								break;
							} else if (currBitRate < bitRate) {
								currBitRateCd = q.getBitRateCd();
								currCodecTypeCd = q.getCodecTypeCd();
								currContentId = q.getContentId();
								break;
							}
						} catch (Exception e) {
						}
					}
				} else {
					// With no positive request, only the content id of the first entry in server
					// order is used, and both codes stay empty. An empty list makes get(0) throw,
					// and the exception is swallowed.
					try {
						
						AudioQuality q = list.get(0);
						currContentId = q.getContentId();
					} catch (Exception e) {
					}
				}
				// Final copies let the nested handler below capture the chosen codes.
				final String fbitRateCd = currBitRateCd;
				final String fcodecTypeCd = currCodecTypeCd;

				JSONResponseHandler streamHandler = new JSONResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						LogUtil.e("STM Failed " + (errorResponse != null ? errorResponse.toString() : ""));
						// Even when this request fails, clientStreaming still runs with the chosen
						// codes, NON_GCP and an empty stream URL. onPostExecute then falls back to
						// the configured streaming base.
						streamingError = STREAMING_ERROR.MOD_STM_FAILED;
						streamingErrorResponse = ""+statusCode+":" + (errorResponse != null ? errorResponse.toString() : "");
						clientRest
								.clientStreaming(
										userId,
										songId,
										fbitRateCd,
										fcodecTypeCd,
										MelOnSDK.STREAMING_SOURCE.NON_GCP, "");
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						LogUtil.i("STM Success " + response.toString());
						MelOnSDK.STREAMING_SOURCE source = MelOnSDK.STREAMING_SOURCE.NON_GCP;
						String streamUrl = "";
						try {
							// A dcLoc equal to "gcp", in any case, selects the GCP source. A
							// missing or different value keeps NON_GCP.
							if(response.optString("dcLoc", "").equalsIgnoreCase("gcp")){
								source = MelOnSDK.STREAMING_SOURCE.GCP;
							}
							// Removing "streaming.jsp" leaves the base path, so onPostExecute can
							// append its own page. For example, "X/streaming.jsp" becomes "X/".
							streamUrl = response.optString("streamUrl", "").replaceAll("streaming.jsp", "");
						} catch (Exception e) {
						}
						
						clientRest
								.clientStreaming(
										userId,
										songId,
										fbitRateCd,
										fcodecTypeCd,
										source, streamUrl);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONArray response) {
						LogUtil.e("STM Failed " + (response != null ? response.toString() : ""));
						streamingError = STREAMING_ERROR.MOD_STM_FAILED;
						streamingErrorResponse = ""+statusCode+":" + (response != null ? response.toString() : "");
						clientRest
								.clientStreaming(
										userId,
										songId,
										fbitRateCd,
										fcodecTypeCd,
										MelOnSDK.STREAMING_SOURCE.NON_GCP, "");
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						LogUtil.e("STM Failed " + (responseString != null ? responseString : ""));
						streamingError = STREAMING_ERROR.MOD_STM_FAILED;
						streamingErrorResponse = ""+statusCode+":" + (responseString == null ? "" : responseString);
						clientRest
								.clientStreaming(
										userId,
										songId,
										fbitRateCd,
										fcodecTypeCd,
										MelOnSDK.STREAMING_SOURCE.NON_GCP, "");
					}

				};
				streamHandler.setUseSynchronousMode(true);
				// This second request runs synchronously inside the first one's callback, so it
				// completes before the outer getJSONSync returns and before doInBackground returns
				// clientRest.
				MelOnSDK.getInstance().getJSONSync(
						"csvc/songs/mod/stm/" + currContentId,
						new RequestParams(), streamHandler);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONArray response) {
				LogUtil.e("Mod Stream Failed " + (response != null ? response.toString() : ""));
				// After a list failure, neither the second request nor clientStreaming runs.
				streamingError = STREAMING_ERROR.MOD_STREAM_FAILED;
				streamingErrorResponse = ""+statusCode+":" + (response != null ? response.toString() : "");
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				LogUtil.e("Mod Stream Failed " + (responseString != null ? responseString : ""));
				streamingError = STREAMING_ERROR.MOD_STREAM_FAILED;
				streamingErrorResponse = ""+statusCode+":" + (responseString == null ? "" : responseString);
			}

		};
		streamListnerHandler.setUseSynchronousMode(true);

		MelOnSDK.getInstance().getJSONSync(
				"v2/songs/" + songId + "/mod/stream/list", request,
				streamListnerHandler);

		return clientRest;
	}

	@Override
	public void onPostExecute(ClientRest rest) {
		super.onPostExecute(rest);

		String currSessionId = rest.getSessionID();
		MelOnSDK.STREAMING_SOURCE currSource = rest.getSource();
		String currStreamUrl = rest.getStreamUrl();
		// Errors held by the ClientRest take precedence over those recorded by this task's
		// callbacks when they are non-NONE or non-empty.
		if(rest.getStreamingError() != STREAMING_ERROR.NONE){
			streamingError = rest.getStreamingError();
		}
		if (!TextUtils.isEmpty(rest.getStreamingErrorResponse())){
			streamingErrorResponse = rest.getStreamingErrorResponse();
		}
		// A session id of "0" or an empty one is treated as failure, and no URL is built.
		if (currSessionId.equalsIgnoreCase("0")
				|| TextUtils.isEmpty(currSessionId)) {
			this.dataStreamingListener.onDataStreamingFailed(
					rest.getFullTrack(), rest.getSlfFile(), streamingError, streamingErrorResponse);
			return;
		}

		String longLatParam = "";
		// Location parameters are added only when longlat is non-empty. Each value goes through
		// Utils.filterNull and URLEncoder.encode.
		if (!TextUtils.isEmpty(MelOnSDK.getInstance().longlat)) {
			longLatParam = "&_longlat="
					+ URLEncoder.encode(Utils
							.filterNull(MelOnSDK.getInstance().longlat));
			longLatParam += "&_province="
					+ URLEncoder.encode(Utils
							.filterNull(MelOnSDK.getInstance().province));
			longLatParam += "&_city="
					+ URLEncoder.encode(Utils
							.filterNull(MelOnSDK.getInstance().city));
		}

		String dataUrl = "";
		// Example: with a stream URL of "X/" and session 42, the result is
		// "X/streaming_android.jsp?sessionId=42&mimeType=audio%2Fmp4" followed by any location
		// parameters.
		dataUrl = TextUtils.isEmpty(currStreamUrl) ? MelOnSDK.getInstance()
				.getConfiguration().streamingUrl : currStreamUrl;
		dataUrl += "streaming_android.jsp?sessionId=" + currSessionId
				+ "&mimeType=" + URLEncoder.encode("audio/mp4") + longLatParam;
		// The notify URL is always the configured streaming base plus "streamingNotify.jsp",
		// whichever base the data URL used.
		dataStreamingListener.onDataStreamingSuccessfull(dataUrl,
				currSessionId, rest.getFullTrack(), rest.getSlfFile(),
				MelOnSDK.getInstance().getConfiguration().streamingUrl
						+ "streamingNotify.jsp", currSource);
	}

	/**
	 * Receives exactly one callback per task run, on the UI thread, from onPostExecute.
	 */
	public interface DataStreamingListener {
		public void onDataStreamingSuccessfull(String url, String sessionId,
				String fullTrack, String slfFlag, String notifyUrl, MelOnSDK.STREAMING_SOURCE source);

		public void onDataStreamingFailed(String fullTrack, String slfFlag, STREAMING_ERROR streamingError, String streamingErrorResponse);
	}

}
