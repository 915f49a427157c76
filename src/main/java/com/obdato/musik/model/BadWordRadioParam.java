package com.obdato.musik.model;

/**
 * Request body: a chat message to check against the bad-word filter of a radio room.
 */
public class BadWordRadioParam extends BaseModel {
    private String userId;
    private String username;
    private String message;
    private boolean isFilter;

    public BadWordRadioParam(String userId, String username, String message, boolean isFilter) {
        this.userId = userId;
        this.username = username;
        this.message = message;
        this.isFilter = isFilter;
    }
}
