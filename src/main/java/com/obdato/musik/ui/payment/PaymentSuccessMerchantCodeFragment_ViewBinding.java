/*
 * Connects PaymentSuccessMerchantCodeFragment to its layout. The constructor looks up the timer,
 * title and message texts, play button, close icon, and merchant-code row and text under the
 * source view, and stores each, typed, in the fragment's fields. unbind clears those seven fields
 * and the target. After that, the fragment's null checks on textViewTimer and linearMerchantCode
 * make late timer ticks and network responses skip their view updates.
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

public class PaymentSuccessMerchantCodeFragment_ViewBinding implements Unbinder {
  public PaymentSuccessMerchantCodeFragment target;

  @UiThread
  public PaymentSuccessMerchantCodeFragment_ViewBinding(
      PaymentSuccessMerchantCodeFragment target, View source) {
    this.target = target;

    target.textViewTimer = ViewFinder.findRequiredViewAsType(source, R.id.text_view_timer, "field 'textViewTimer'", TextView.class);
    target.textViewTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    target.textViewMessage = ViewFinder.findRequiredViewAsType(source, R.id.text_view_message, "field 'textViewMessage'", TextView.class);
    target.buttonPlay = ViewFinder.findRequiredViewAsType(source, R.id.button_play, "field 'buttonPlay'", Button.class);
    target.imageViewClose = ViewFinder.findRequiredViewAsType(source, R.id.image_view_close, "field 'imageViewClose'", ImageView.class);
    target.linearMerchantCode = ViewFinder.findRequiredViewAsType(source, R.id.linear_merchant_code, "field 'linearMerchantCode'", LinearLayout.class);
    target.textMerchantCode = ViewFinder.findRequiredViewAsType(source, R.id.text_merchant_code, "field 'textMerchantCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentSuccessMerchantCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind throw at the check above.
    this.target = null;

    target.textViewTimer = null;
    target.textViewTitle = null;
    target.textViewMessage = null;
    target.buttonPlay = null;
    target.imageViewClose = null;
    target.linearMerchantCode = null;
    target.textMerchantCode = null;
  }
}
