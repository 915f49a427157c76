/*
 * Binds the three views the fragment's layout must contain onto its fields, and sets those fields
 * back to null on unbind. Each lookup goes through ViewFinder as a required view and passes the
 * field's name for use in its error message.
 */
package com.obdato.musik.function.notification;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obdato.musik.view.LMButton;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class ShareWithMeFragment_ViewBinding implements Unbinder {
  public ShareWithMeFragment target;

  @UiThread
  public ShareWithMeFragment_ViewBinding(ShareWithMeFragment target, View source) {
    this.target = target;

    target.mLlNodata = ViewFinder.findRequiredView(source, R.id.notification_update_ln_nodata, "field 'mLlNodata'", LinearLayout.class);
    target.mBtnFindFriend = ViewFinder.findRequiredView(source, R.id.notification_update_btn_find_friends, "field 'mBtnFindFriend'", LMButton.class);
    target.mRcv = ViewFinder.findRequiredView(source, R.id.notification_share_with_me_rv, "field 'mRcv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareWithMeFragment target = this.target;
    // Unbinding works once per binding, because target is cleared on the first call and any later
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlNodata = null;
    target.mBtnFindFriend = null;
    target.mRcv = null;
  }
}
