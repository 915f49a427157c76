package unnamed;

/**
 * Logging sink; the second method carries an extra detail string.
 */
public interface Logger2 {
  void logMessage(int priority, String tag, String message);
  void logMessageWithDetail(int priority, String tag, String message, String misc);
}
