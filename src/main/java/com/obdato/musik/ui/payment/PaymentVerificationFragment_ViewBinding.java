/*
 * Binds the fragment's seven view fields to views looked up by id in the inflated source view and
 * clears them again on unbind. The constructor must run before any bound field is used, and unbind
 * may be called once per binding.
 */
package com.obdato.musik.ui.payment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;

import com.obdato.musik.view.PinView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PaymentVerificationFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null means the bindings were already cleared.
   */
  public PaymentVerificationFragment target;

  @UiThread
  public PaymentVerificationFragment_ViewBinding(PaymentVerificationFragment target, View source) {
    this.target = target;

    target.layoutRoot = ViewFinder.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'", CoordinatorLayout.class);
    target.imageViewBack = ViewFinder.findRequiredView(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
    target.textViewMessage = ViewFinder.findRequiredView(source, R.id.text_view_message, "field 'textViewMessage'", TextView.class);
    target.pinView = ViewFinder.findRequiredView(source, R.id.pin_view, "field 'pinView'", PinView.class);
    target.buttonVerification = ViewFinder.findRequiredView(source, R.id.button_verification, "field 'buttonVerification'", Button.class);
    target.textViewTimer = ViewFinder.findRequiredView(source, R.id.text_view_timer, "field 'textViewTimer'", TextView.class);
    target.textViewResend = ViewFinder.findRequiredView(source, R.id.text_view_resend, "field 'textViewResend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentVerificationFragment target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment keeps no references to the old view tree.
    target.layoutRoot = null;
    target.imageViewBack = null;
    target.textViewMessage = null;
    target.pinView = null;
    target.buttonVerification = null;
    target.textViewTimer = null;
    target.textViewResend = null;
  }
}
