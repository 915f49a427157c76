/*
 * Copies the notification banner's layout, icon and message views into `ShareLyricActivity`'s
 * fields and clears them on `unbind`. `showNotification` and `RestartAnimationRunnable` read these
 * fields. The binding supports one bind and one unbind, and a second `unbind` throws.
 */
package com.obdato.musik.ui.sharelyric;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class ShareLyricActivity_ViewBinding implements Unbinder {
    public ShareLyricActivity target;

    /**
     * Uses the window's decor view as the search root. The content view must already be set, as
     * `onCreate` does, before this constructor runs.
     */
    @UiThread
    public ShareLyricActivity_ViewBinding(ShareLyricActivity shareLyricActivity) {
        this(shareLyricActivity, shareLyricActivity.getWindow().getDecorView());
    }

    @UiThread
    public ShareLyricActivity_ViewBinding(ShareLyricActivity shareLyricActivity, View view) {
        this.target = shareLyricActivity;
        shareLyricActivity.layoutNotification = ViewFinder.findRequiredViewAsType(view, R.id.layout_notification, "field 'layoutNotification'", ConstraintLayout.class);
        shareLyricActivity.imageViewNotificationIcon = ViewFinder.findRequiredViewAsType(view, R.id.image_view_notification_icon, "field 'imageViewNotificationIcon'", ImageView.class);
        shareLyricActivity.textViewNotificationMessage = ViewFinder.findRequiredViewAsType(view, R.id.text_view_notification_message, "field 'textViewNotificationMessage'", TextView.class);
    }

    /**
     * Nulls the three banner fields. After this, `RestartAnimationRunnable` skips the banner
     * because of its null check, but a call to `showNotification` would find null views.
     */
    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        ShareLyricActivity shareLyricActivity = this.target;
        if (shareLyricActivity != null) {
            this.target = null;
            shareLyricActivity.layoutNotification = null;
            shareLyricActivity.imageViewNotificationIcon = null;
            shareLyricActivity.textViewNotificationMessage = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
