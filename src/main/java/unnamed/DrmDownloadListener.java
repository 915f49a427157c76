package unnamed;

/**
 * Hears how a DRM song download goes, by song id: its progress, its failure, or the saved file's
 * path (with the path of its lyric file).
 */
public interface DrmDownloadListener {
    void onDRMDownloadProgress(int songId, int progress);

    void onDRMDownloadFailed(int songId, int errorCode, String errorMessage);

    void onDRMDownloadSuccess(int songId, String savePath, String fileUrl);
}
