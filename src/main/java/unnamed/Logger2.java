package unnamed;

import android.util.Log;

/**
 * Logging sink; the second method carries an extra detail string.
 */
public interface Logger2 {
  void logMessage(int priority, String tag, String message);
  void logMessageWithDetail(int priority, String tag, String message, String misc);

  /** Writes a debug message to the device log. */
  static void log(String tag, String message) {
    Log.d(tag, message);
  }
}
