/*
 * Attaches eight views from a fragment's layout to that fragment's fields, and clears them again.
 * The constructor looks up each view in the given source view by resource id, passing a field
 * description and the expected widget class, and assigns it to the target. unbind then sets every
 * one of those fields back to null. The target is held only between these two calls, so unbind
 * must follow construction and can succeed just once.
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

import com.obdato.musik.view.PinViewV2;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class ForgotPasswordInputVerificationCodeFragment_ViewBinding implements Unbinder {
  public ForgotPasswordInputVerificationCodeFragment target;

  @UiThread
  public ForgotPasswordInputVerificationCodeFragment_ViewBinding(ForgotPasswordInputVerificationCodeFragment target,
      View source) {
    this.target = target;

    target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
    target.textViewMessage = ViewFinder.findRequiredViewAsType(source, R.id.text_view_message, "field 'textViewMessage'", TextView.class);
    target.pinView = ViewFinder.findRequiredViewAsType(source, R.id.pin_view, "field 'pinView'", PinViewV2.class);
    target.textViewErrorMessage = ViewFinder.findRequiredViewAsType(source, R.id.text_view_error_message, "field 'textViewErrorMessage'", TextView.class);
    target.buttonSend = ViewFinder.findRequiredViewAsType(source, R.id.button_send, "field 'buttonSend'", Button.class);
    target.textViewResend = ViewFinder.findRequiredViewAsType(source, R.id.text_view_resend, "field 'textViewResend'", TextView.class);
    target.layoutResend = ViewFinder.findRequiredViewAsType(source, R.id.layout_resend, "field 'layoutResend'", LinearLayout.class);
    target.textViewTimer = ViewFinder.findRequiredViewAsType(source, R.id.text_view_timer, "field 'textViewTimer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordInputVerificationCodeFragment target = this.target;
    // A second unbind finds the target already cleared and fails here instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the field resets makes any later unbind hit the check above,
    // while the resets below still use the local copy.
    this.target = null;

    target.imageViewBack = null;
    target.textViewMessage = null;
    target.pinView = null;
    target.textViewErrorMessage = null;
    target.buttonSend = null;
    target.textViewResend = null;
    target.layoutResend = null;
    target.textViewTimer = null;
  }
}
