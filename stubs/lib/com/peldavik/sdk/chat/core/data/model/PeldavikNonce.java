// Stands in for the chat SDK core's nonce model (com.peldavik.sdk.chat.core, no artifact served):
// the one-time value the chat server hands out for registering a user.
package com.peldavik.sdk.chat.core.data.model;

public class PeldavikNonce {
    private final String nonce;

    public PeldavikNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getNonce() {
        return nonce;
    }
}
