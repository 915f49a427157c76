/*
 * Wires FollowingFragment to its layout: the constructor finds the following list view in the root
 * view and stores it in the fragment's mLvFollower field. unbind clears the stored fragment first,
 * so a repeat call throws IllegalStateException, and then nulls that field.
 */
package com.obdato.musik.function.profile;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class FollowingFragment_ViewBinding implements Unbinder {
  public FollowingFragment target;

  @UiThread
  public FollowingFragment_ViewBinding(FollowingFragment target, View source) {
    this.target = target;

    target.mLvFollower = ViewFinder.findRequiredViewAsType(source, R.id.following_lv_following, "field 'mLvFollower'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvFollower = null;
  }
}
