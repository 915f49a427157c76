/*
 * Runs 1000 ms after a text banner's first slide ends and starts the listener's return animation
 * on layoutNotification; it does nothing once the binding has set that field to null.
 */
package com.obdato.musik.ui.profile;

class AutoHideRunnable implements Runnable {
    private final AutoHideAnimationListener listener;

    public AutoHideRunnable(AutoHideAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.activity.layoutNotification != null) {
            listener.activity.layoutNotification.startAnimation(listener.slideInAnimation);
        }
    }
}
