/*
 * Connects the three annotated views of SignUpFragment to their ids in the inflated layout, and
 * clears them again on unbind.
 */
package com.obdato.musik.function.authentication.signup;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMFloatingLabel;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class SignUpFragment_ViewBinding implements Unbinder {
  public SignUpFragment target;

  @UiThread
  public SignUpFragment_ViewBinding(SignUpFragment target, View source) {
    this.target = target;

    // Each lookup is typed to the field's class and given a field label, which ViewFinder receives
    // alongside the id.
    target.mEdt = ViewFinder.findViewAsType(source, R.id.signup_edt_user, "field 'mEdt'", LMFloatingLabel.class);
    target.mRlNext = ViewFinder.findViewAsType(source, R.id.signup_rl_next, "field 'mRlNext'", RelativeLayout.class);
    target.mTvRegisteredMessage = ViewFinder.findViewAsType(source, R.id.sign_up_tv_registered_user_message, "field 'mTvRegisteredMessage'", LMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpFragment target = this.target;
    // Unbinding twice throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdt = null;
    target.mRlNext = null;
    target.mTvRegisteredMessage = null;
  }
}
