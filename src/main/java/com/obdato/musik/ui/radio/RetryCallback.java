/*
 * Retry handler for RadioWebViewClient's connection dialog: confirming loads the client's stored
 * stream URL into its fragment, then reloads the player, in that order.
 */
package com.obdato.musik.ui.radio;

import unnamed.AppDialogs;

public class RetryCallback implements AppDialogs.ConfirmCallback {
    public final RadioWebViewClient client;

    public RetryCallback(RadioWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        RadioPlayerFragment.loadRetryUrl(client.fragment, client.url);
        RadioPlayerFragment.reloadPlayer(client.fragment);
    }
}
