package unnamed;

import com.obdato.musik.model.SongQueue;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's player analytics. Player button actions are held while the screen is in use
 * and sent (Analytics.logQueueSongEvent, event name = action) when it pauses or is destroyed;
 * repeat, shuffle and error events go out at once.
 */
public final class EventTracker {

    private static final List<Object[]> pending = new ArrayList<>();

    private EventTracker() {
    }

    public static synchronized void logPlayerAction(String action, SongQueue song) {
        if (song != null) {
            pending.add(new Object[]{action, song});
        }
    }

    public static void logRepeat(boolean repeat) {
        Analytics.logRepeat(repeat);
    }

    public static void logShuffle(boolean shuffle) {
        Analytics.logShuffle(shuffle);
    }

    public static void logError(String eventName, String errorName, String errorCode, String errorDescription) {
        Analytics.logErrorEvent(eventName, errorName, errorCode, errorDescription);
    }

    public static synchronized void flush() {
        for (Object[] event : pending) {
            Analytics.logQueueSongEvent((String) event[0], (SongQueue) event[1]);
        }
        pending.clear();
    }

    public static void release() {
        flush();
    }
}
