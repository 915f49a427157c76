/*
 * Connects NotificationsFragment to its layout. The constructor looks up the five tab and pager
 * views in the given root by id and stores them in the fragment's fields, and unbind clears those
 * fields again.
 */
package com.obdato.musik.function.notification;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.obdato.musik.view.LMButton;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class NotificationsFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, and null afterwards, which marks the binding as released.
   */
  public NotificationsFragment target;

  @UiThread
  public NotificationsFragment_ViewBinding(NotificationsFragment target, View source) {
    this.target = target;

    target.mBtnUpdateTab = ViewFinder.findRequiredViewAsType(source, R.id.notification_btn_update, "field 'mBtnUpdateTab'", LMButton.class);
    target.mBtnShareTab = ViewFinder.findRequiredViewAsType(source, R.id.notification_btn_share_with_me, "field 'mBtnShareTab'", LMButton.class);
    target.mLlPromosTab = ViewFinder.findRequiredViewAsType(source, R.id.notification_ln_promos, "field 'mLlPromosTab'", FrameLayout.class);
    target.mBtnPromosTab = ViewFinder.findRequiredViewAsType(source, R.id.notification_btn_promos, "field 'mBtnPromosTab'", LMButton.class);
    target.mNotificationViewpager = ViewFinder.findRequiredViewAsType(source, R.id.notification_viewpager, "field 'mNotificationViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationsFragment target = this.target;
    // A second unbind finds target null and throws, because the reference is cleared before the
    // fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnUpdateTab = null;
    target.mBtnShareTab = null;
    target.mLlPromosTab = null;
    target.mBtnPromosTab = null;
    target.mNotificationViewpager = null;
  }
}
