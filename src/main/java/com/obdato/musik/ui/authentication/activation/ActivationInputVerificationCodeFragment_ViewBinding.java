/*
 * Wires eight views of an activation-code screen into fields of the given fragment, and clears
 * those fields again on unbind. The constructor looks up each view by resource id inside the
 * source view through ViewFinder.findRequiredViewAsType. Each lookup also passes a quoted field
 * name and the widget class the field expects. The fragment is kept in target so that unbind can
 * reach it. The first unbind nulls target, so each binding can be cleared once and a second call
 * throws.
 */
package com.obdato.musik.ui.authentication.activation;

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

public class ActivationInputVerificationCodeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between construction and the first unbind. A null value here is how unbind
   * knows the bindings were already cleared.
   */
  public ActivationInputVerificationCodeFragment target;

  @UiThread
  public ActivationInputVerificationCodeFragment_ViewBinding(
      ActivationInputVerificationCodeFragment target, View source) {
    // Stored before the lookups so unbind can find the fragment later.
    this.target = target;

    // Every lookup uses the same source view, so all eight ids must be inside the hierarchy passed
    // in.
    target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back,
        "field 'imageViewBack'", ImageView.class);
    target.textViewMessage = ViewFinder.findRequiredViewAsType(source, R.id.text_view_message,
        "field 'textViewMessage'", TextView.class);
    target.pinView = ViewFinder.findRequiredViewAsType(source, R.id.pin_view,
        "field 'pinView'", PinViewV2.class);
    target.textViewErrorMessage = ViewFinder.findRequiredViewAsType(source, R.id.text_view_error_message,
        "field 'textViewErrorMessage'", TextView.class);
    target.buttonSend = ViewFinder.findRequiredViewAsType(source, R.id.button_send,
        "field 'buttonSend'", Button.class);
    target.textViewResend = ViewFinder.findRequiredViewAsType(source, R.id.text_view_resend,
        "field 'textViewResend'", TextView.class);
    target.layoutResend = ViewFinder.findRequiredViewAsType(source, R.id.layout_resend,
        "field 'layoutResend'", LinearLayout.class);
    target.textViewTimer = ViewFinder.findRequiredViewAsType(source, R.id.text_view_timer,
        "field 'textViewTimer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivationInputVerificationCodeFragment target = this.target;
    // A repeated unbind finds the target nulled just below, and throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the fragment holds no references to the unbound views.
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
