// Stands in for the chat SDK core's account model (com.peldavik.sdk.chat.core, no artifact
// served): the signed-in chat user, known by email (the chat user id) and username.
package com.peldavik.sdk.chat.core.data.model;

public class PeldavikAccount {
    private final String email;
    private final String username;

    public PeldavikAccount(String email, String username) {
        this.email = email;
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public String getUsername() {
        return username;
    }
}
