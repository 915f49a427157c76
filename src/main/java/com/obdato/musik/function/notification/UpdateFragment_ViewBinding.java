/*
 * Fills UpdateFragment's three view fields from the inflated layout, looking each one up by its id
 * and type, and sets them back to null on unbind. The constructor must run on the UI thread before
 * the fragment uses those fields.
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

public class UpdateFragment_ViewBinding implements Unbinder {
  public UpdateFragment target;

  @UiThread
  public UpdateFragment_ViewBinding(UpdateFragment target, View source) {
    this.target = target;

    target.mLlNodata = ViewFinder.findRequiredViewAsType(source, R.id.notification_update_ln_nodata, "field 'mLlNodata'", LinearLayout.class);
    target.mBtnFindFriend = ViewFinder.findRequiredViewAsType(source, R.id.notification_update_btn_find_friends, "field 'mBtnFindFriend'", LMButton.class);
    target.mRcv = ViewFinder.findRequiredViewAsType(source, R.id.notification_update_rv, "field 'mRcv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateFragment target = this.target;
    // target is set to null before the fields are cleared, so a second unbind throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlNodata = null;
    target.mBtnFindFriend = null;
    target.mRcv = null;
  }
}
