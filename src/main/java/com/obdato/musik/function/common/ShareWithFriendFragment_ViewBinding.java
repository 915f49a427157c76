/*
 * Binds ShareWithFriendFragment's three view fields from the inflated source view and clears them
 * on unbind. The constructor must run on the UI thread once the layout exists.
 */
package com.obdato.musik.function.common;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMButton;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class ShareWithFriendFragment_ViewBinding implements Unbinder {
  public ShareWithFriendFragment target;

  @UiThread
  public ShareWithFriendFragment_ViewBinding(ShareWithFriendFragment target, View source) {
    this.target = target;

    // This view is kept as a plain View, so no class check is made. The other two lookups check
    // their class.
    target.mLlFriendEmpty = ViewFinder.findRequiredView(source, R.id.share_with_friend_ll_empty, "field 'mLlFriendEmpty'");
    target.mBtnConnect = ViewFinder.findRequiredViewAsType(source, R.id.share_with_friend_btn_empty_connect, "field 'mBtnConnect'", LMButton.class);
    target.mLvFriend = ViewFinder.findRequiredViewAsType(source, R.id.share_with_friend_lv_friend, "field 'mLvFriend'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareWithFriendFragment target = this.target;
    // The target is cleared first, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlFriendEmpty = null;
    target.mBtnConnect = null;
    target.mLvFriend = null;
  }
}
