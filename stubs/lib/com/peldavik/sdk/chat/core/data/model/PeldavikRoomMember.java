// Stands in for the chat SDK core's room member model (com.peldavik.sdk.chat.core, no artifact
// served).
package com.peldavik.sdk.chat.core.data.model;

public class PeldavikRoomMember {
    private final String username;

    public PeldavikRoomMember(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
