package unnamed;

/**
 * Toasts (ToastUtils' showToastText) and a debug log line for a tag and its value.
 */
public class LogUtils extends ToastUtils {

    public static void log(Object tag, Object value) {
        Logger.debug(String.valueOf(tag), String.valueOf(value));
    }
}
