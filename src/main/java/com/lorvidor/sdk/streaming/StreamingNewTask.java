/*
 * Resolves a playable stream for a song in the background and reports it to a listener on the UI
 * thread. doInBackground reads positional string arguments and synchronously fetches the song's
 * available audio qualities. It picks the bit-rate and codec codes that best fit the requested bit
 * rate and passes them, with the logging fields, to clientStreaming on the returned ClientRestNew.
 * onPostExecute reads that object's session id, stream URL and errors, then calls either the
 * failure or the success method of the listener. Failures in the list request are recorded in this
 * task's error fields.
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

public class StreamingNewTask extends AsyncTask<String, Void, ClientRestNew> {
	public static final String TAG = "StreamingNewTask";

	/**
	 * Must be set before the task runs, because onPostExecute calls it without a null check.
	 */
	private StreamingTask.DataStreamingListener dataStreamingListener;

	/**
	 * Written by the failure callbacks on the background thread and read in onPostExecute; NONE
	 * means no failure was recorded here.
	 */
	private StreamingTask.STREAMING_ERROR streamingError = StreamingTask.STREAMING_ERROR.NONE;
	private String streamingErrorResponse = "";

	public void setDataStreamingListener(
			StreamingTask.DataStreamingListener dataStreamingListener) {
		this.dataStreamingListener = dataStreamingListener;
	}

	@Override
	public ClientRestNew doInBackground(String... params) {

		// Positional arguments are user id, song id, requested bit rate, log type, log id,
		// smart-shuffle id, playback start type and channel id; the first three must be decimal
		// integers or parseInt throws.
		final int userId = Integer.parseInt(params[0]);
		final int songId = Integer.parseInt(params[1]);
		int bitRate = Integer.parseInt(params[2]);
		final String logType = params[3];
		final String logId = params[4];
		final String smartShuffleId = params[5];
		final String playback_started_type = params[6];
		final String streaming_chn_id = params[7];

		final ClientRestNew clientRest = new ClientRestNew();

		RequestParams request = new RequestParams();

		request.put("_DIR", "c");

		JSONResponseHandler streamListnerHandler = new JSONResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				LogUtil.e("Mod Stream Failed "
						+ (errorResponse != null ? errorResponse.toString()
								: ""));
				streamingError = StreamingTask.STREAMING_ERROR.MOD_STREAM_FAILED;
				// Stored as "status:body"; for example, a 500 with no body gives "500:".
				streamingErrorResponse = "" + statusCode + ":"
						+ (errorResponse != null ? errorResponse.toString() : "");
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
						// An item that cannot be read as a JSON object is skipped, so the list can
						// be shorter than the response.
						AudioQuality quality = new Gson().fromJson(
								qualityItem.toString(), AudioQuality.class);
						list.add(quality);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				String currBitRateCd = "";
				String currCodecTypeCd = "";
				// A requested bit rate of zero or less means no preference, and both codes then
				// stay empty.
				if (bitRate > 0) {
					Collections
							.sort(list, new Comparator<AudioQuality>() {

								@Override
								public int compare(AudioQuality lhs,
										AudioQuality rhs) {
									// The sort is descending by numeric bit rate, and codes that
									// do not parse rank as -1, so they sort last.
									int r = parseBitRate(rhs.getBitRateCd());
									int l = parseBitRate(lhs.getBitRateCd());
									return r < l ? -1 : (r == l ? 0 : 1);
								}
							});
					// Take the first quality whose bit rate is not above the requested one
					int qualityCount = list.size();
					// The first entry at or below the request wins. For example, qualities BR320,
					// BR128 and BR64 with a request of 192 sort as 320, 128, 64; 320 is skipped,
					// and BR128 is chosen.
					for (int i = 0; i < qualityCount; i++) {
						AudioQuality q = list.get(i);
						try {
							// A code that does not parse is skipped. If every quality is above the
							// request, both codes stay empty.
							int currBitRate = Integer.parseInt(q.getBitRateCd()
									.replaceAll("BR", ""));
							LogUtil.i("currBitRate " + currBitRate);
							if (currBitRate == bitRate) {
								currBitRateCd = q.getBitRateCd();
								currCodecTypeCd = q.getCodecTypeCd();
								q.getContentId();
								break;
							} else if (currBitRate < bitRate) {
								currBitRateCd = q.getBitRateCd();
								currCodecTypeCd = q.getCodecTypeCd();
								q.getContentId();
								break;
							}
						} catch (Exception e) {
						}
					}
				} else {
					// list.get(0) throws on an empty list, and the empty catch block swallows it.
					try {
						AudioQuality q = list.get(0);
						q.getContentId();
					} catch (Exception e) {
					}
				}

				// Only the success path reaches clientStreaming. After any failure callback,
				// onPostExecute sees a ClientRestNew as its constructor left it.
				clientRest
						.clientStreaming(
								userId,
								songId,
								currBitRateCd,
								currCodecTypeCd,
								MelOnSDK.STREAMING_SOURCE.NON_GCP,
								"",
								logType,
								logId,
								smartShuffleId,
								playback_started_type,
								streaming_chn_id);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONArray response) {
				LogUtil.e("Mod Stream Failed "
						+ (response != null ? response.toString() : ""));
				streamingError = StreamingTask.STREAMING_ERROR.MOD_STREAM_FAILED;
				streamingErrorResponse = "" + statusCode + ":"
						+ (response != null ? response.toString() : "");
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				LogUtil.e("Mod Stream Failed " + (responseString != null ? responseString : ""));
				streamingError = StreamingTask.STREAMING_ERROR.MOD_STREAM_FAILED;
				streamingErrorResponse = "" + statusCode + ":"
						+ (responseString == null ? "" : responseString);
			}

		};
		// Synchronous mode runs the callbacks inside the getJSONSync call on this background
		// thread, so clientRest is filled before it is returned.
		streamListnerHandler.setUseSynchronousMode(true);

		MelOnSDK.getInstance().getJSONSync(
				"v2/songs/" + songId + "/mod/stream/list", request,
				streamListnerHandler);

		return clientRest;
	}

	@Override
	public void onPostExecute(ClientRestNew crn) {
		super.onPostExecute(crn);
		String currSessionId = crn.getSessionID();
		MelOnSDK.STREAMING_SOURCE currSource = crn.getSource();
		String currStreamUrl = crn.getStreamUrl();

		// A non-NONE error or a non-empty error body held by the ClientRestNew replaces what the
		// callbacks recorded.
		if (crn.getStreamingError() != StreamingTask.STREAMING_ERROR.NONE) {
			streamingError = crn.getStreamingError();
		}

		if (!TextUtils.isEmpty(crn.getStreamingErrorResponse())) {
			streamingErrorResponse = crn.getStreamingErrorResponse();
		}

		// A session id of "0" or an empty one counts as failure, and the listener gets the
		// combined error state.
		if (currSessionId.equalsIgnoreCase("0")
				|| TextUtils.isEmpty(currSessionId)) {
			this.dataStreamingListener.onDataStreamingFailed(
					crn.getFullTrack(), crn.getSlfFile(), streamingError,
					streamingErrorResponse);
			return;
		}

		String longLatParam = "";
		if (!TextUtils.isEmpty(MelOnSDK.getInstance().longlat)) {
			longLatParam = "&_longlat="
					+ URLEncoder.encode(Utils
							.filterNull(MelOnSDK.getInstance().longlat));
			longLatParam += "&_province="
					+ URLEncoder.encode(Utils
							.filterNull(MelOnSDK.getInstance().province));
			longLatParam += URLEncoder.encode(Utils
					.filterNull(MelOnSDK.getInstance().city));
		}

		String dataUrl = "";

		// The stream URL from the ClientRestNew is used as is. Only when it is empty is the
		// configured streaming base plus the session query used.
		dataUrl = currStreamUrl;
		if (TextUtils.isEmpty(dataUrl)) {
			dataUrl = MelOnSDK.getInstance().getConfiguration().streamingUrl
					+ "streaming_android.jsp?sessionId=" + currSessionId;
		}
		dataStreamingListener.onDataStreamingSuccessfull(dataUrl,
				currSessionId, crn.getFullTrack(), crn.getSlfFile(),
				crn.getNotifyUrl(), currSource);
	}

	/**
	 * Removes every "BR" and parses the rest, so "BR320" gives 320. A null or non-numeric code
	 * gives -1.
	 */
	private static int parseBitRate(String code) {
		try {
			return Integer.parseInt(code.replaceAll("BR", ""));
		} catch (Exception e) {
			return -1;
		}
	}

}
