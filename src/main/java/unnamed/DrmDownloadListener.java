package unnamed;

/**
 * Hears how a DRM song download goes, by song id (the DrmDownloadTask's download id): its
 * progress, its failure, or the saved DRM file's path with its lyric file's path. It is the
 * DownloadListener of DrmDownloadTask under the service's names.
 */
public interface DrmDownloadListener extends DownloadListener {
    void onDRMDownloadProgress(int songId, int progress);

    void onDRMDownloadFailed(int songId, int errorCode, String errorMessage);

    void onDRMDownloadSuccess(int songId, String savePath, String fileUrl);

    @Override
    default void onDownloadProgress(int downloadId, int percent) {
        onDRMDownloadProgress(downloadId, percent);
    }

    /** MelOnSDK hands over the DRM file path and the lyric path, in that order. */
    @Override
    default void onDownloadSuccess(int downloadId, String drmFilePath, String lyricPath) {
        onDRMDownloadSuccess(downloadId, drmFilePath, lyricPath);
    }

    @Override
    default void onDownloadFailed(int downloadId, int errorCode, String message) {
        onDRMDownloadFailed(downloadId, errorCode, message);
    }
}
