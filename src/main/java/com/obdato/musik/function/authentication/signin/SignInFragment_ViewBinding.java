/*
 * Connects a SignInFragment to its inflated layout and later disconnects it. The constructor looks
 * up nine views in the source view by id, casts each to the field's type through ViewFinder, and
 * assigns them to the fragment's fields, passing a description of each field. unbind clears the
 * reference to the fragment and sets every one of those fields back to null, so the fragment's
 * null checks on mEdtUser then skip late focus callbacks.
 */
package com.obdato.musik.function.authentication.signin;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.facebook.login.widget.LoginButton;
import com.obdato.musik.view.LMFloatingLabel;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class SignInFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  public SignInFragment target;

  @UiThread
  public SignInFragment_ViewBinding(SignInFragment target, View source) {
    this.target = target;

    target.mEdtUser = ViewFinder.findRequiredViewAsType(source, R.id.sign_in_float_label_input, "field 'mEdtUser'", LMFloatingLabel.class);
    target.mEdtPassword = ViewFinder.findRequiredViewAsType(source, R.id.sign_in_float_label_input_password, "field 'mEdtPassword'", LMFloatingLabel.class);
    target.mRlPassword = ViewFinder.findRequiredViewAsType(source, R.id.sign_in_rl_password, "field 'mRlPassword'", RelativeLayout.class);
    target.mOptionContainer = ViewFinder.findRequiredViewAsType(source, R.id.sign_in_option_container, "field 'mOptionContainer'", RelativeLayout.class);
    target.mRlNext = ViewFinder.findRequiredViewAsType(source, R.id.sign_in_rl_next, "field 'mRlNext'", RelativeLayout.class);
    target.mBtnFacebook = ViewFinder.findRequiredViewAsType(source, R.id.sign_in_btn_facebook, "field 'mBtnFacebook'", Button.class);
    target.mLoginFacebook = ViewFinder.findRequiredViewAsType(source, R.id.sign_in_login_fb_button, "field 'mLoginFacebook'", LoginButton.class);
    target.mBtnTweeter = ViewFinder.findRequiredViewAsType(source, R.id.sign_in_btn_tweeter, "field 'mBtnTweeter'", Button.class);
    target.mTvForgotPassword = ViewFinder.findRequiredViewAsType(source, R.id.sign_in_tv_forgot_password, "field 'mTvForgotPassword'", LMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInFragment target = this.target;
    // A second unbind throws instead of quietly clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a repeat call fails at the check
    // above even if clearing is interrupted.
    this.target = null;

    target.mEdtUser = null;
    target.mEdtPassword = null;
    target.mRlPassword = null;
    target.mOptionContainer = null;
    target.mRlNext = null;
    target.mBtnFacebook = null;
    target.mLoginFacebook = null;
    target.mBtnTweeter = null;
    target.mTvForgotPassword = null;
  }
}
