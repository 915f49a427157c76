/*
 * Connects PaymentSuccessFragment to its layout. The constructor finds the close icon, title and
 * message texts, play and history buttons, and the merchant-code row and text under the source
 * view, and assigns each, typed, to the fragment's package-visible fields. unbind clears the same
 * seven fields and the target reference, so the fragment stops holding views from a destroyed
 * layout.
 */
package com.obdato.musik.ui.payment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PaymentSuccessFragment_ViewBinding implements Unbinder {
  public PaymentSuccessFragment target;

  @UiThread
  public PaymentSuccessFragment_ViewBinding(PaymentSuccessFragment target, View source) {
    this.target = target;

    target.imageViewClose = ViewFinder.findRequiredViewAsType(source, R.id.image_view_close, "field 'imageViewClose'", ImageView.class);
    target.textViewTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    target.textViewMessage = ViewFinder.findRequiredViewAsType(source, R.id.text_view_message, "field 'textViewMessage'", TextView.class);
    target.buttonPlay = ViewFinder.findRequiredViewAsType(source, R.id.button_play, "field 'buttonPlay'", Button.class);
    target.buttonHistory = ViewFinder.findRequiredViewAsType(source, R.id.button_history, "field 'buttonHistory'", Button.class);
    target.linearMerchantCode = ViewFinder.findRequiredViewAsType(source, R.id.linear_merchant_code, "field 'linearMerchantCode'", LinearLayout.class);
    target.textMerchantCode = ViewFinder.findRequiredViewAsType(source, R.id.text_merchant_code, "field 'textMerchantCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentSuccessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call throws at the check above instead of
    // running again.
    this.target = null;

    target.imageViewClose = null;
    target.textViewTitle = null;
    target.textViewMessage = null;
    target.buttonPlay = null;
    target.buttonHistory = null;
    target.linearMerchantCode = null;
    target.textMerchantCode = null;
  }
}
