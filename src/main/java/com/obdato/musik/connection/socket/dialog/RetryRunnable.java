/*
 * Posted by CloseCallback 3000 ms after a successful close, it starts the fragment's traffic check
 * for the same devices.
 */
package com.obdato.musik.connection.socket.dialog;

public class RetryRunnable implements Runnable {

    public final CloseCallback closeCallback;

    public RetryRunnable(final CloseCallback closeCallback) {
        this.closeCallback = closeCallback;
    }

    @Override
    public void run() {
        closeCallback.fragment.checkTraffic(closeCallback.devices);
    }
}
