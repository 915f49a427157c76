/*
 * Binds the two message views and the play button of a PaymentIndihomeSuccessFragment from its
 * layout, and nulls them on unbind.
 */
package com.obdato.musik.ui.paymentindihome;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PaymentIndihomeSuccessFragment_ViewBinding implements Unbinder {
  public PaymentIndihomeSuccessFragment target;

  @UiThread
  public PaymentIndihomeSuccessFragment_ViewBinding(PaymentIndihomeSuccessFragment target,
      View source) {
    this.target = target;

    // text_view_message and text_view_message_1 are separate ids, and both must be TextViews in
    // the layout.
    target.textViewMessage = ViewFinder.findViewAsType(source, R.id.text_view_message, "field 'textViewMessage'", TextView.class);
    target.textViewMessage1 = ViewFinder.findViewAsType(source, R.id.text_view_message_1, "field 'textViewMessage1'", TextView.class);
    target.buttonPlay = ViewFinder.findViewAsType(source, R.id.button_play, "field 'buttonPlay'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PaymentIndihomeSuccessFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewMessage = null;
    target.textViewMessage1 = null;
    target.buttonPlay = null;
  }
}
