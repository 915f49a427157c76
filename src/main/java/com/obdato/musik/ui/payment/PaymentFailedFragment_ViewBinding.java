/*
 * Fills the fragment's two view fields from its inflated layout and clears them again on unbind,
 * so the fragment keeps no views once its view is torn down.
 */
package com.obdato.musik.ui.payment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PaymentFailedFragment_ViewBinding implements Unbinder {
  public PaymentFailedFragment target;

  @UiThread
  public PaymentFailedFragment_ViewBinding(PaymentFailedFragment target, View source) {
    this.target = target;

    target.buttonTryAgain = ViewFinder.findRequiredView(source, R.id.button_try_again, "field 'buttonTryAgain'", Button.class);
    target.textViewChangeMethod = ViewFinder.findRequiredView(source, R.id.text_view_change_method, "field 'textViewChangeMethod'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentFailedFragment target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonTryAgain = null;
    target.textViewChangeMethod = null;
  }
}
