/*
 * Plays the second banner stage: the listener's stored animation runs on the activity's banner if
 * it is still bound, and on the extra view if one was given.
 */
package com.obdato.musik.ui.playlist;

public class ReshowNotificationTask implements Runnable {
    public ReshowNotificationTask(final NotificationAnimationListener listener) {
        this.listener = listener;
    }

    public final NotificationAnimationListener listener;

    @Override
    public void run() {
        NotificationAnimationListener current = listener;
        if (current.activity.layoutNotification != null) {
            current.activity.layoutNotification.startAnimation(current.animation);
        }

        current = listener;
        if (current.view != null) {
            current.view.startAnimation(current.animation);
        }
    }
}
