/*
 * Starts one DRM download through the MelOnSDK singleton and relays the SDK's DownloadHandler
 * callbacks to a DownloadListener, tagged with this task's downloadId. startDownload passes
 * requestParams and downloadCallback to getDRMDownload and keeps the returned handle. Each
 * callback calls the DownloadHandler base method, logs through Logger and then forwards to the
 * listener. An exception thrown while starting goes through the same failure callback, so the
 * listener sees a single failure path.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.lorvidor.sdk.MelOnSDK;
import com.lorvidor.sdk.data.RequestDownloadHandle;
import com.lorvidor.sdk.data.RequestParams;
import com.lorvidor.sdk.handler.DownloadHandler;

/**
 * DRM 다운로드를 한다.
 */
public class DrmDownloadTask {
    /**
     * Tag used by every Logger call in this class.
     */
    public static final String TAG = "yp0";

    /**
     * Read each time a callback fires, so setDownloadId changes the id on later reports too.
     */
    public int downloadId;
    public RequestParams requestParams;
    /**
     * Null until startDownload or setDownloadHandle assigns it; a failed start leaves it
     * unchanged.
     */
    public RequestDownloadHandle downloadHandle;
    /**
     * May be null; each callback checks it before forwarding.
     */
    public DownloadListener listener;

    public DrmDownloadTask(int downloadId, RequestParams requestParams, DownloadListener listener) {
        this.downloadId = downloadId;
        this.requestParams = requestParams;
        this.listener = listener;
    }

    /**
     * Exceptions thrown while starting are logged and told to the listener as a failed download
     * (error code -1), on the main thread once the caller has gone on, as the SDK tells its own
     * failures; downloadHandle keeps its previous value.
     */
    public void startDownload() {
        try {
            downloadHandle = MelOnSDK.getInstance().getDRMDownload(requestParams, downloadCallback);
        } catch (Exception e) {
            Logger.error(TAG, "execute Exception: " + e.getMessage());
            new Handler(Looper.getMainLooper()).post(() -> downloadCallback.onDataDownloadFailed(e.getMessage(), -1));
        }
    }


    public RequestDownloadHandle getDownloadHandle() {
        return downloadHandle;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public void setDownloadHandle(RequestDownloadHandle downloadHandle) {
        this.downloadHandle = downloadHandle;
    }

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    /**
     * Instance initializers run before the constructor body, so this handler already exists when
     * startDownload is first called.
     */
    public DownloadHandler downloadCallback = new DownloadHandler() {
        @Override
        public void onDataDownloadFailed(String message, int errorCode) {
            super.onDataDownloadFailed(message, errorCode);
            Logger.debug(TAG, "onDataDownloadFailed " + errorCode + ": " + message);
            if (listener != null) {
                // The argument order changes here: the listener gets the id, then the error code,
                // then the message.
                listener.onDownloadFailed(downloadId, errorCode, message);
            }
        }

        @Override
        public void onDataDownloadProgress(int percent) {
            super.onDataDownloadProgress(percent);
            Logger.debug(TAG, "onDataDownloadProgress " + percent);
            if (listener != null) {
                listener.onDownloadProgress(downloadId, percent);
            }
        }

        @Override
        public void onDataDownloadSuccessfull(String songId, String path) {
            super.onDataDownloadSuccessfull(songId, path);
            Logger.debug(TAG, "onDataDownloadSuccessfull " + songId + ", " + path);
            if (listener != null) {
                listener.onDownloadSuccess(downloadId, songId, path);
            }
        }
    };
}
