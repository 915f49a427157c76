/*
 * Runs after a TimedHideAnimationListener's delay and starts its return animation only when
 * autoHide was requested. With autoHide false, the banner stays where the first animation left it,
 * and the return is skipped whenever layoutNotification is null.
 */
package com.obdato.musik.ui.profile;

class TimedHideRunnable implements Runnable {
    private final TimedHideAnimationListener listener;


    public TimedHideRunnable(TimedHideAnimationListener listener) {
        this.listener = listener;
    }
    @Override
    public void run() {
        if (listener.autoHide) {
            if (listener.activity.layoutNotification != null) {
                listener.activity.layoutNotification.startAnimation(listener.slideInAnimation);
            }
        }
    }
}
