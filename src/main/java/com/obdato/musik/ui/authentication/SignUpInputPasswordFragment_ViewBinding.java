/*
 * Binds the fragment's ten view fields from an inflated layout and releases them again. The
 * constructor looks up each id in source through ViewFinder, asking for the given class, and
 * stores the result on the target. unbind sets the same ten fields to null. Each binding can be
 * unbound only once, because a second call finds target null and throws.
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

public class SignUpInputPasswordFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the binding as cleared.
   */
  public SignUpInputPasswordFragment target;

  @UiThread
  public SignUpInputPasswordFragment_ViewBinding(SignUpInputPasswordFragment target, View source) {
    this.target = target;

    target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
    target.layoutInputPassword = ViewFinder.findRequiredViewAsType(source, R.id.layout_input_password, "field 'layoutInputPassword'", LinearLayout.class);
    target.editTextInputPassword = ViewFinder.findRequiredViewAsType(source, R.id.edit_text_input_password, "field 'editTextInputPassword'", LMEditText.class);
    target.imageViewVisiblePassword = ViewFinder.findRequiredViewAsType(source, R.id.image_view_visible_password, "field 'imageViewVisiblePassword'", ImageView.class);
    target.layoutInputPassword2 = ViewFinder.findRequiredViewAsType(source, R.id.layout_input_password_2, "field 'layoutInputPassword2'", LinearLayout.class);
    target.editTextInputPassword2 = ViewFinder.findRequiredViewAsType(source, R.id.edit_text_input_password_2, "field 'editTextInputPassword2'", LMEditText.class);
    target.imageViewVisiblePassword2 = ViewFinder.findRequiredViewAsType(source, R.id.image_view_visible_password_2, "field 'imageViewVisiblePassword2'", ImageView.class);
    target.buttonNext = ViewFinder.findRequiredViewAsType(source, R.id.button_next, "field 'buttonNext'", Button.class);
    target.mTvErrorEnterPassword = ViewFinder.findRequiredViewAsType(source, R.id.text_view_error_enter_password, "field 'mTvErrorEnterPassword'", TextView.class);
    target.mTvErrorReEnterPassword = ViewFinder.findRequiredViewAsType(source, R.id.text_view_error_reenter_password, "field 'mTvErrorReEnterPassword'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpInputPasswordFragment target = this.target;
    // Makes a second unbind fail at once instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the view hierarchy be freed while the fragment object
    // itself lives on.
    target.imageViewBack = null;
    target.layoutInputPassword = null;
    target.editTextInputPassword = null;
    target.imageViewVisiblePassword = null;
    target.layoutInputPassword2 = null;
    target.editTextInputPassword2 = null;
    target.imageViewVisiblePassword2 = null;
    target.buttonNext = null;
    target.mTvErrorEnterPassword = null;
    target.mTvErrorReEnterPassword = null;
  }
}
