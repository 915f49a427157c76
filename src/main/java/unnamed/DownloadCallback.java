package unnamed;

/** The fragments' name for the streaming-notification callback (ContentFragment.startDownload). */
public interface DownloadCallback extends StreamingNotifyCallback {
}
