/*
 * Ends the first slide of an icon banner. When it finishes, it posts a TimedHideRunnable on the
 * activity's shared handler after the caller's delay, 2000 ms from showIconNotification. The
 * runnable reads autoHide and slideInAnimation from here. The post is removed if another banner is
 * shown first, because both show methods empty that handler.
 */
package com.obdato.musik.ui.profile;

import android.view.animation.Animation;

class TimedHideAnimationListener implements Animation.AnimationListener {
    final ProfileActivity activity;
    final boolean autoHide;
    final android.view.animation.TranslateAnimation slideInAnimation;
    final long delay;

    public TimedHideAnimationListener(ProfileActivity activity,
                                      boolean autoHide,
                                      android.view.animation.TranslateAnimation slideInAnimation,
                                      long delay) {
        this.activity = activity;
        this.autoHide = autoHide;
        this.slideInAnimation = slideInAnimation;
        this.delay = delay;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Start the slide-in animation after the delay
        ProfileActivity.getHandler(activity).postDelayed(new TimedHideRunnable(this), delay);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
