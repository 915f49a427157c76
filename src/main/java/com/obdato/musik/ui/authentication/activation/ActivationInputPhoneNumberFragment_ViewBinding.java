/*
 * Binds the fragment's five view fields to views found by id under a given root, and clears them
 * again on unbind. The constructor must run before the fragment touches those fields, and unbind
 * may be called only once.
 */
package com.obdato.musik.ui.authentication.activation;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class ActivationInputPhoneNumberFragment_ViewBinding implements Unbinder {
  public ActivationInputPhoneNumberFragment target;

  @UiThread
  public ActivationInputPhoneNumberFragment_ViewBinding(ActivationInputPhoneNumberFragment target,
      View source) {
    this.target = target;

    // Each lookup is required, and the quoted field name identifies which binding failed.
    target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
    target.layoutInputPhoneNumber = ViewFinder.findRequiredViewAsType(source, R.id.layout_input_phone_number, "field 'layoutInputPhoneNumber'", FrameLayout.class);
    target.editTextInputPhoneNumber = ViewFinder.findRequiredViewAsType(source, R.id.edit_text_input_phone_number, "field 'editTextInputPhoneNumber'", LMEditText.class);
    target.textViewErrorMessage = ViewFinder.findRequiredViewAsType(source, R.id.text_view_error_message, "field 'textViewErrorMessage'", TextView.class);
    target.buttonSend = ViewFinder.findRequiredViewAsType(source, R.id.button_send, "field 'buttonSend'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivationInputPhoneNumberFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what lets the check above catch repeated calls.
    this.target = null;

    target.imageViewBack = null;
    target.layoutInputPhoneNumber = null;
    target.editTextInputPhoneNumber = null;
    target.textViewErrorMessage = null;
    target.buttonSend = null;
  }
}
