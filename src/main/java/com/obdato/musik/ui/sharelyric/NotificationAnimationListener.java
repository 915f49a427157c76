/*
 * Runs as the listener of the first notification slide in `ShareLyricActivity.showNotification`.
 * When that slide ends, it posts a `RestartAnimationRunnable` on the activity's handler after
 * `delay` milliseconds. That runnable then starts the stored second animation on the notification
 * layout and on the optional extra view.
 */
package com.obdato.musik.ui.sharelyric;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class NotificationAnimationListener implements Animation.AnimationListener {
    public final ShareLyricActivity activity;
    public final TranslateAnimation animation;
    public final View view;
    public final long delay;

    public NotificationAnimationListener(final ShareLyricActivity activity, final TranslateAnimation animation, final View view, final long delay) {
        this.activity = activity;
        this.animation = animation;
        this.view = view;
        this.delay = delay;
    }

    /**
     * Delays through the activity's shared handler rather than a new one. Because of that, the
     * next `showNotification` call can cancel this pending restart through
     * `removeCallbacksAndMessages`.
     */
    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        ShareLyricActivity.getHandler(this.activity).postDelayed(new RestartAnimationRunnable(this), this.delay);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
    }
}
