/*
 * Runs the translate animation held by a SlideAnimationListener on three views: the notification
 * layout, the bottom navigation menu and the target view, each only when it is non-null.
 */
package com.obdato.musik.ui;

public class AnimationStarter implements Runnable {
    public final SlideAnimationListener slideListener;

    public AnimationStarter(SlideAnimationListener slideListener) {
        this.slideListener = slideListener;
    }

    @Override
    public void run() {
        // When withNotification is false, run does nothing at all, the target view included. All
        // three views are given the same animation object.
        if (slideListener.withNotification) {
            if (slideListener.mainActivity.layoutNotification != null) {
                slideListener.mainActivity.layoutNotification.startAnimation(slideListener.translateAnimation);
            }

            if (slideListener.mainActivity.bottomNavigationMenu != null) {
                slideListener.mainActivity.bottomNavigationMenu.startAnimation(slideListener.translateAnimation);
            }

            if (slideListener.targetView != null) {
                slideListener.targetView.startAnimation(slideListener.translateAnimation);
            }
        }
    }
}
