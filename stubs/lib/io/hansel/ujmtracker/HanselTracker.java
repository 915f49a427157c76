// Plain stand-in for Hansel's event tracker (io.hansel, no public artifact): no journey is
// configured here, so an event gets no extra properties back.
package io.hansel.ujmtracker;

import java.util.HashMap;

public final class HanselTracker {
    private HanselTracker() {
    }

    public static HashMap<String, Object> logEvent(String eventName, String vendor, HashMap<String, Object> properties) {
        return new HashMap<>();
    }
}
