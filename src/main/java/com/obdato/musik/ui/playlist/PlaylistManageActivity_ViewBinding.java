/*
 * Looks up the three views of the notification banner of a PlaylistManageActivity, checked against
 * their expected types, and stores them on the activity; unbind later clears them. The
 * one-argument constructor uses the window's decor view as the root to search. Each binding object
 * serves a single activity and can be unbound only once.
 */
package com.obdato.musik.ui.playlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PlaylistManageActivity_ViewBinding implements Unbinder {
  public PlaylistManageActivity target;

  @UiThread
  public PlaylistManageActivity_ViewBinding(PlaylistManageActivity target) {
    // The decor view is the root of the whole window, so any view in the activity's content can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaylistManageActivity_ViewBinding(PlaylistManageActivity target, View source) {
    this.target = target;

    target.layoutNotification = ViewFinder.findRequiredViewAsType(source, R.id.layout_notification, "field 'layoutNotification'", ConstraintLayout.class);
    target.imageViewNotificationIcon = ViewFinder.findRequiredViewAsType(source, R.id.image_view_notification_icon, "field 'imageViewNotificationIcon'", ImageView.class);
    target.textViewNotificationMessage = ViewFinder.findRequiredViewAsType(source, R.id.text_view_notification_message, "field 'textViewNotificationMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaylistManageActivity target = this.target;
    // A second unbind call fails here instead of quietly passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released before its fields are cleared, so this binding no longer refers to
    // the activity.
    this.target = null;

    target.layoutNotification = null;
    target.imageViewNotificationIcon = null;
    target.textViewNotificationMessage = null;
  }
}
