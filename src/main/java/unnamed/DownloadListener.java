package unnamed;

/**
 * Progress and outcome of one DrmDownloadTask, matched to it by downloadId.
 */
public interface DownloadListener {
    void onDownloadProgress(int downloadId, int percent);

    void onDownloadSuccess(int downloadId, String songId, String path);

    void onDownloadFailed(int downloadId, int errorCode, String message);
}
