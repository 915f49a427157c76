/*
 * Ends the first slide of a text-only banner. When that animation finishes, it posts an
 * AutoHideRunnable on the activity's shared handler, which starts the stored return animation 1000
 * ms later.
 */
package com.obdato.musik.ui.profile;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class AutoHideAnimationListener implements Animation.AnimationListener {
    final ProfileActivity activity;
    /**
     * This is the animation AutoHideRunnable starts; both fields are package-private so that
     * runnable can read them.
     */
    final TranslateAnimation slideInAnimation;

    public AutoHideAnimationListener(ProfileActivity activity, TranslateAnimation slideInAnimation) {
        this.activity = activity;
        this.slideInAnimation = slideInAnimation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Start the slide-in animation after a delay
        ProfileActivity.getHandler(activity).postDelayed(new AutoHideRunnable(this), 1000L);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
