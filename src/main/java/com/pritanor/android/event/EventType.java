package com.pritanor.android.event;

import org.jetbrains.annotations.NotNull;

/**
 *   enum describing the types of event that can be tracked
 */
public enum EventType {
    /**
     * The constructor string, not name(), is what getValue returns for tracking.
     */
    APP_LAUNCH("app launch"),
    FIRST_APP_LAUNCH("first app launch");

    @NotNull
    private final String value;

    EventType(String value) {
        this.value = value;
    }

    @NotNull
    public final String getValue() {
        return value;
    }
}
