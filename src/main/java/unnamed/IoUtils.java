package unnamed;

import java.io.Closeable;

/**
 * Closing streams and sinks whose close errors the caller has no use for.
 */
public final class IoUtils {

    private IoUtils() {
    }

    /** Closes the closeable, ignoring a checked failure; runtime errors still propagate. */
    public static void close(Closeable closeable) {
        try {
            closeable.close();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception ignored) {
        }
    }
}
