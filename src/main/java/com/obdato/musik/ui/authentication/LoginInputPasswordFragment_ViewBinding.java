/*
 * Connects a LoginInputPasswordFragment's eight view fields to views looked up by id in a given
 * root view, and clears them again on unbind. The constructor assigns every field at once, and
 * unbind can run only once per binding.
 */
package com.obdato.musik.ui.authentication;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class LoginInputPasswordFragment_ViewBinding implements Unbinder {
  public LoginInputPasswordFragment target;

  @UiThread
  public LoginInputPasswordFragment_ViewBinding(LoginInputPasswordFragment target, View source) {
    this.target = target;

    // Each id is paired with the field it fills, and the quoted field name is passed to the lookup
    // with it.
    target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
    target.layoutInputPassword = ViewFinder.findRequiredViewAsType(source, R.id.layout_input_password, "field 'layoutInputPassword'", LinearLayout.class);
    target.editTextInputPassword = ViewFinder.findRequiredViewAsType(source, R.id.edit_text_input_password, "field 'editTextInputPassword'", LMEditText.class);
    target.imageViewVisiblePassword = ViewFinder.findRequiredViewAsType(source, R.id.image_view_visible_password, "field 'imageViewVisiblePassword'", ImageView.class);
    target.textViewErrorMessage = ViewFinder.findRequiredViewAsType(source, R.id.text_view_error_message, "field 'textViewErrorMessage'", TextView.class);
    target.buttonLogin = ViewFinder.findRequiredViewAsType(source, R.id.button_login, "field 'buttonLogin'", Button.class);
    target.textViewForgotPassword = ViewFinder.findRequiredViewAsType(source, R.id.text_view_forgot_password, "field 'textViewForgotPassword'", TextView.class);
    target.mLinearAds = ViewFinder.findRequiredViewAsType(source, R.id.linear_ads, "field 'mLinearAds'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginInputPasswordFragment target = this.target;
    // The first call nulls target, so a second call throws IllegalStateException and unbinding
    // happens exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's view references; the fragment's null checks on
    // buttonLogin and textViewErrorMessage depend on this.
    target.imageViewBack = null;
    target.layoutInputPassword = null;
    target.editTextInputPassword = null;
    target.imageViewVisiblePassword = null;
    target.textViewErrorMessage = null;
    target.buttonLogin = null;
    target.textViewForgotPassword = null;
    target.mLinearAds = null;
  }
}
