package unnamed;

/**
 * Passed with a streaming notification (ContentFragment.notifyStreaming). MapiClient reports the
 * notification's outcome by its return value, so nothing is called back on it.
 */
public interface StreamingNotifyCallback {
}
