/*
 * Starts the listener's stored animation on the activity's notification layout and on the
 * listener's extra view. It skips either one if it is null, for example once the bindings have
 * been cleared.
 */
package com.obdato.musik.ui.sharelyric;

public class RestartAnimationRunnable implements Runnable {
    public final NotificationAnimationListener listener;

    public RestartAnimationRunnable(final NotificationAnimationListener listener) {
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.listener.activity.layoutNotification != null) {
            this.listener.activity.layoutNotification.startAnimation(this.listener.animation);
        }
        if (this.listener.view != null) {
            this.listener.view.startAnimation(this.listener.animation);
        }
    }
}
