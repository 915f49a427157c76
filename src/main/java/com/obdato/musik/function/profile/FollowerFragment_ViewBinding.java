/*
 * Connects FollowerFragment to its layout: the constructor looks up the followers ListView in the
 * given root view and stores it in the fragment's field. unbind drops the fragment reference
 * before clearing that field, so a second call throws IllegalStateException.
 */
package com.obdato.musik.function.profile;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class FollowerFragment_ViewBinding implements Unbinder {
  public FollowerFragment target;

  @UiThread
  public FollowerFragment_ViewBinding(FollowerFragment target, View source) {
    this.target = target;

    target.mLvFollower = ViewFinder.findRequiredViewAsType(source, R.id.followers_lv_follower, "field 'mLvFollower'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvFollower = null;
  }
}
