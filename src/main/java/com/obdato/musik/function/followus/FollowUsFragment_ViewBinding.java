/*
 * Binds the three follow buttons of FollowUsFragment by resource id, typed as LMButton, and clears
 * them again in unbind. The fragment fields are written directly, so they must stay accessible to
 * this class. The fragment holds the buttons only between construction and unbind.
 */
package com.obdato.musik.function.followus;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMButton;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class FollowUsFragment_ViewBinding implements Unbinder {
  public FollowUsFragment target;

  @UiThread
  public FollowUsFragment_ViewBinding(FollowUsFragment target, View source) {
    this.target = target;

    target.mBtnFollowFacebook = ViewFinder.findRequiredViewAsType(source, R.id.follow_us_option_facebook, "field 'mBtnFollowFacebook'", LMButton.class);
    target.mBtnFollowTwitter = ViewFinder.findRequiredViewAsType(source, R.id.follow_us_option_twitter, "field 'mBtnFollowTwitter'", LMButton.class);
    target.mBtnFollowInstagram = ViewFinder.findRequiredViewAsType(source, R.id.follow_us_option_instagram, "field 'mBtnFollowInstagram'", LMButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowUsFragment target = this.target;
    // Calling unbind twice throws, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnFollowFacebook = null;
    target.mBtnFollowTwitter = null;
    target.mBtnFollowInstagram = null;
  }
}
