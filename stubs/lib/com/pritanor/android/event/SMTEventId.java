/* Stand-in for the Smartech SDK's event ids (com.pritanor.android.event.SMTEventId): the app inbox's events. */
package com.pritanor.android.event;

public final class SMTEventId {

    private SMTEventId() {
    }

    public static String getEventName(int eventId) {
        switch (eventId) {
            case 44: return "app_inbox_delivered";
            case 45: return "app_inbox_viewed";
            case 46: return "app_inbox_clicked";
            case 47: return "app_inbox_dismissed";
            default: return "event_" + eventId;
        }
    }
}
