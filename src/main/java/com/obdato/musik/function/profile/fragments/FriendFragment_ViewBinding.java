/*
 * Binds the friend list, the two empty-state panels and their two buttons from the inflated layout
 * into FriendFragment's fields, and nulls all five on unbind. The list and buttons are looked up
 * with their concrete types, while the two panels stay plain Views.
 */
package com.obdato.musik.function.profile.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMButton;
import com.obdato.musik.view.LMHeaderListview;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class FriendFragment_ViewBinding implements Unbinder {
  public FriendFragment target;

  @UiThread
  public FriendFragment_ViewBinding(FriendFragment target, View source) {
    this.target = target;

    target.mLvFriend = ViewFinder.findRequiredViewAsType(source, R.id.people_to_follow_lv_friend, "field 'mLvFriend'", LMHeaderListview.class);
    target.mLlEmptySocial = ViewFinder.findRequiredView(source, R.id.people_to_follow_friend_ll_empty_connect_social, "field 'mLlEmptySocial'");
    target.mBtnConnectSocial = ViewFinder.findRequiredViewAsType(source, R.id.people_to_follow_friend_btn_empty_connect_social, "field 'mBtnConnectSocial'", LMButton.class);
    target.mLlEmpty = ViewFinder.findRequiredView(source, R.id.people_to_follow_friend_ll_empty, "field 'mLlEmpty'");
    target.mBtnConnect = ViewFinder.findRequiredViewAsType(source, R.id.people_to_follow_friend_btn_empty, "field 'mBtnConnect'", LMButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendFragment target = this.target;
    // A null target means unbind already ran, so a second call throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be released while the fragment object lives on.
    target.mLvFriend = null;
    target.mLlEmptySocial = null;
    target.mBtnConnectSocial = null;
    target.mLlEmpty = null;
    target.mBtnConnect = null;
  }
}
