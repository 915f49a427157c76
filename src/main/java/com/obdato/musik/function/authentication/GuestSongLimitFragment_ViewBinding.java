/*
 * Looks up the login button by id in the source view and stores it in
 * GuestSongLimitFragment.btnLogin. unbind nulls it together with the stored target.
 */
package com.obdato.musik.function.authentication;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMButton;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class GuestSongLimitFragment_ViewBinding implements Unbinder {
  public GuestSongLimitFragment target;

  @UiThread
  public GuestSongLimitFragment_ViewBinding(GuestSongLimitFragment target, View source) {
    this.target = target;

    target.btnLogin = ViewFinder.findRequiredView(source, R.id.lm_guest_limit_song_btn_login, "field 'btnLogin'", LMButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuestSongLimitFragment target = this.target;
    // A second unbind finds the target already cleared and throws, so this runs once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLogin = null;
  }
}
