/*
 * Binds ProfileActivity's three notification views by id and later clears them again. The
 * one-argument constructor searches the window's decor view. The two-argument one searches the
 * given view and assigns each field directly, which the fields' package-private access allows.
 * unbind works only once: it drops the target, sets the three fields to null, and throws
 * IllegalStateException on a second call.
 */
package com.obdato.musik.ui.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class ProfileActivity_ViewBinding implements Unbinder {
  public ProfileActivity target;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    this.target = target;

    target.layoutNotification = ViewFinder.findRequiredViewAsType(source, R.id.layout_notification, "field 'layoutNotification'", ConstraintLayout.class);
    target.textViewNotificationMessage = ViewFinder.findRequiredViewAsType(source, R.id.text_view_notification_message, "field 'textViewNotificationMessage'", TextView.class);
    target.imageViewNotificationIcon = ViewFinder.findRequiredViewAsType(source, R.id.imageViewNotificationIcon, "field 'imageViewNotificationIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the null checks in the banner listeners and runnables make any pending
    // banner work do nothing.
    target.layoutNotification = null;
    target.textViewNotificationMessage = null;
    target.imageViewNotificationIcon = null;
  }
}
