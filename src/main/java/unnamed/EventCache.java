/*
 * Keeps one process-wide record of the highest event id seen, in private shared preferences opened
 * on first use of the enum.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.RestrictTo;

import core.base.BaseApplication;

/**
 * Stores the last event id in shared preferences.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public enum EventCache {

    INSTANCE;

    public static EventCache getInstance() {
        return INSTANCE;
    }

    public final SharedPreferences prefs;

    private EventCache() {
        prefs = BaseApplication.getAppContext()
                .getSharedPreferences("events.cache", Context.MODE_PRIVATE);
    }

    public long getLastEventId() {
        return prefs.getLong("last_event_id", 0);
    }

    public void setLastEventId(long eventId) {
        // Only a larger id is written, so the stored value never decreases; with nothing stored
        // the baseline is 0, so zero or negative ids are ignored.
        if( eventId > getLastEventId() ) {
            prefs.edit()
                    .putLong("last_event_id", eventId)
                    .apply();
        }
    }
}
