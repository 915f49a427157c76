/*
 * Attaches the five views of the forgot-password screen to SignInForgotPasswordFragment and clears
 * them again. The constructor fills each field by layout id, and unbind nulls the same fields
 * once, throwing on a second call.
 */
package com.obdato.musik.function.authentication.signin;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMFloatingLabel;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class SignInForgotPasswordFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is what makes a repeated unbind throw.
   */
  public SignInForgotPasswordFragment target;

  @UiThread
  public SignInForgotPasswordFragment_ViewBinding(SignInForgotPasswordFragment target,
      View source) {
    this.target = target;

    target.mEdtUsername = ViewFinder.findRequiredViewAsType(source, R.id.sign_in_forgot_password_edt_username, "field 'mEdtUsername'", LMFloatingLabel.class);
    target.mLlSubmit = ViewFinder.findRequiredViewAsType(source, R.id.sign_in_forgot_password_ll_submit, "field 'mLlSubmit'", LinearLayout.class);
    target.mTvSubmit = ViewFinder.findRequiredViewAsType(source, R.id.sign_in_forgot_password_tv_submit, "field 'mTvSubmit'", LMTextView.class);
    target.mImgSubmit = ViewFinder.findRequiredViewAsType(source, R.id.sign_in_forgot_password_img_submit, "field 'mImgSubmit'", ImageView.class);
    target.mTvWrongPhone = ViewFinder.findRequiredViewAsType(source, R.id.sign_in_forgot_password_tv_wrong_phone, "field 'mTvWrongPhone'", LMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInForgotPasswordFragment target = this.target;
    // Guards against a repeated unbind, which would otherwise clear an already-cleared fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the constructor's assignments, so the fragment drops every reference to the released
    // views.
    target.mEdtUsername = null;
    target.mLlSubmit = null;
    target.mTvSubmit = null;
    target.mImgSubmit = null;
    target.mTvWrongPhone = null;
  }
}
