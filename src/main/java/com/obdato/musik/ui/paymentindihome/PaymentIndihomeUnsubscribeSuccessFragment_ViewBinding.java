/*
 * Binds the two buttons of a PaymentIndihomeUnsubscribeSuccessFragment from its layout and nulls
 * them on unbind, which can succeed only once.
 */
package com.obdato.musik.ui.paymentindihome;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PaymentIndihomeUnsubscribeSuccessFragment_ViewBinding implements Unbinder {
  public PaymentIndihomeUnsubscribeSuccessFragment target;

  @UiThread
  public PaymentIndihomeUnsubscribeSuccessFragment_ViewBinding(
      PaymentIndihomeUnsubscribeSuccessFragment target, View source) {
    this.target = target;

    // Both ids must resolve to Button views in source.
    target.buttonViewPremiumPackage = ViewFinder.findViewAsType(source, R.id.button_view_premium_package, "field 'buttonViewPremiumPackage'", Button.class);
    target.buttonBackToHome = ViewFinder.findViewAsType(source, R.id.button_back_to_home, "field 'buttonBackToHome'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PaymentIndihomeUnsubscribeSuccessFragment target = this.target;
    // Throws if an earlier unbind already cleared the bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonViewPremiumPackage = null;
    target.buttonBackToHome = null;
  }
}
