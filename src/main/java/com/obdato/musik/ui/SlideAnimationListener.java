/*
 * Restarts a slide animation after another one finishes. When the animation ends, it posts an
 * AnimationStarter to the activity's main handler after delayMillis, and that runnable reads the
 * fields held here.
 */
package com.obdato.musik.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class SlideAnimationListener implements Animation.AnimationListener {
    public final MainActivity mainActivity;
    public final boolean withNotification;
    public final TranslateAnimation translateAnimation;
    public final View targetView;
    public final long delayMillis;

    public SlideAnimationListener(MainActivity mainActivity, boolean withNotification, TranslateAnimation translateAnimation, View targetView, long delayMillis) {
        this.mainActivity = mainActivity;
        this.withNotification = withNotification;
        this.translateAnimation = translateAnimation;
        this.targetView = targetView;
        this.delayMillis = delayMillis;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A delay of 0 still defers the restart to a later message on the handler instead of
        // running it inside this callback.
        MainActivity.getMainHandler(mainActivity).postDelayed(new AnimationStarter(this), delayMillis);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
