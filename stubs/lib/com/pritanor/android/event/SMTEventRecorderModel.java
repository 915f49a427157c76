/* Stand-in for the Smartech SDK's recorded event (com.pritanor.android.event.SMTEventRecorderModel). */
package com.pritanor.android.event;

import java.util.HashMap;

public final class SMTEventRecorderModel {

    public final int eventId;
    public final String eventName;
    public final HashMap<String, String> payload;
    public final String eventType;

    public SMTEventRecorderModel(int eventId, String eventName, HashMap<String, String> payload, String eventType) {
        this.eventId = eventId;
        this.eventName = eventName;
        this.payload = payload;
        this.eventType = eventType;
    }
}
