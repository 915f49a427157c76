package unnamed;

import com.lorvidor.sdk.MelOnSDK;
import com.lorvidor.sdk.data.RequestParams;

import java.io.File;

/**
 * Starts MAPI calls: a RequestType with its path arguments and params goes out as a MelOnRequest
 * through MelOnSDK, and the result comes back to the listener. Every start method returns false
 * when nothing was sent, which is when MelOnSDK has not been configured (MelOnHelper.init).
 */
public class MapiClient {

    public static final String TAG = "MapiClient";

    public static boolean request(ApiRequest.RequestType requestType, Object[] args, RequestParams params,
                                  ModelResponseListener listener) {
        if (!isReady()) {
            Logger.error(TAG, "MelOnSDK is not configured, " + requestType + " not sent");
            return false;
        }
        RequestParams sent = params != null ? params : new DefaultRequestParams();
        // The top search result is one brief of whichever kind: ModelResponseHandler reads it by its id keys.
        (requestType == ApiRequest.RequestType.SEARCH_KEYWORD_TOP ? new ModelResponseHandler(requestType, args, sent, listener)
                : new MelOnRequest(requestType, args, sent, listener)).execute();
        return true;
    }

    public static boolean requestModel(ApiRequest.RequestType requestType, Object[] args, RequestParams params,
                                       ModelResponseListener listener) {
        return request(requestType, args, params, listener);
    }

    public static boolean startRequest(ApiRequest.RequestType requestType, Object[] args, RequestParams params,
                                       ModelResponseListener listener) {
        return request(requestType, args, params, listener);
    }

    public static boolean sendRequest(ApiRequest.RequestType requestType, Object[] args, RequestParams params,
                                      ModelResponseListener listener) {
        return request(requestType, args, params, listener);
    }

    public static boolean makeRequest(ApiRequest.RequestType requestType, Object[] args, RequestParams params,
                                      ModelResponseListener listener) {
        return request(requestType, args, params, listener);
    }

    /**
     * Cancels the requests in flight; their listeners hear nothing more.
     */
    public static void reset(Object owner) {
        MelOnHelper.cancelRequests();
    }

    public static boolean getStreaming(int trackId, int streamingQuality, StreamingCallback callback) {
        if (!isReady()) {
            return false;
        }
        RequestParams params = new RequestParams();
        if (MelOnSDK.getInstance().getUserInfo() != null) {
            params.put(MelOnSDK.KEY_PARAM_USER_ID, MelOnSDK.getInstance().getUserInfo().getUsrUserID());
        }
        params.put(MelOnSDK.KEY_PARAM_SONG_ID, trackId);
        params.put(MelOnSDK.KEY_PARAM_BITRATE, streamingQuality);
        new StreamingRequest(trackId, params, callback).execute();
        return true;
    }

    public static boolean notifyStreaming(int trackId, long streamingBytesLength, long streamingTime,
                                          long streamingPosition, String streamingStatus, String deviceId,
                                          String sessionToken) {
        if (!isReady()) {
            return false;
        }
        RequestParams params = new RequestParams();
        params.put(MelOnSDK.KEY_PARAM_SONG_ID, trackId);
        params.put(MelOnSDK.KEY_PARAM_SESSION_ID, sessionToken);
        params.put(MelOnSDK.KEY_PARAM_MILLIS_PLAYING, streamingPosition);
        params.put(MelOnSDK.KEY_PARAM_MILLIS_DURATION, streamingTime);
        params.put(MelOnSDK.KEY_PARAM_DEVICE_ID, deviceId);
        params.put("bytesLength", streamingBytesLength);
        params.put("status", streamingStatus);
        // A null notify URL makes MelOnSDK use its own streaming notify address.
        new StreamingNotifier(params, null).notifyStreaming();
        return true;
    }

    public static boolean parseLyric(LyricLoader.LyricSource source, String lyricUrl, String lyricKey, File lyricFile,
                                     LyricCallback callback) {
        new LyricLoader(source, lyricUrl, lyricKey, lyricFile, callback).execute();
        return true;
    }

    public static boolean isReady() {
        return MelOnSDK.getInstance().getConfiguration() != null;
    }
}
