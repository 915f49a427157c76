/*
 * Links the two stages of the notification banner. When the animation it listens to ends, it posts
 * a ReshowNotificationTask on the activity's handler, delayed by one second. That task then plays
 * the stored animation on the banner and on the optional extra view.
 */
package com.obdato.musik.ui.playlist;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class NotificationAnimationListener implements Animation.AnimationListener {
    public final PlaylistManageActivity activity;
    /**
     * This is the animation the reshow task starts; view may be null, and then only the banner
     * moves.
     */
    public final TranslateAnimation animation;
    public final View view;

    public NotificationAnimationListener(final PlaylistManageActivity activity, final TranslateAnimation animation,
            final View view) {
        this.activity = activity;
        this.animation = animation;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation endedAnimation) {
        // The activity's handler is used so that showNotificationWithView can cancel this pending
        // task.
        PlaylistManageActivity.getHandler(this.activity)
            .postDelayed(
                new ReshowNotificationTask(NotificationAnimationListener.this),
                1000L
            );
    }

    @Override
    public void onAnimationRepeat(Animation repeatedAnimation) {
    }

    @Override
    public void onAnimationStart(Animation startedAnimation) {
    }
}
