/*
 * Fills the five view fields of a PaymentIndihomeFragment from its inflated layout and clears them
 * again on unbind. The constructor and unbind list the same fields, so a field added to the
 * fragment needs an entry in both.
 */
package com.obdato.musik.ui.paymentindihome;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PaymentIndihomeFragment_ViewBinding implements Unbinder {
  public PaymentIndihomeFragment target;

  @UiThread
  public PaymentIndihomeFragment_ViewBinding(PaymentIndihomeFragment target, View source) {
    // Kept until unbind, whose null marks the binding as already cleared.
    this.target = target;

    // Each view is found by id in source and typed by the given class. The two plan containers are
    // FrameLayouts, and the prices are TextViews.
    target.imageViewBack = ViewFinder.findViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
    target.layoutPremiumSilver = ViewFinder.findViewAsType(source, R.id.layout_premium_silver, "field 'layoutPremiumSilver'", FrameLayout.class);
    target.layoutPremiumGold = ViewFinder.findViewAsType(source, R.id.layout_premium_gold, "field 'layoutPremiumGold'", FrameLayout.class);
    target.textViewPricePremiumSilver = ViewFinder.findViewAsType(source, R.id.text_view_price_premium_silver, "field 'textViewPricePremiumSilver'", TextView.class);
    target.textViewPricePremiumGold = ViewFinder.findViewAsType(source, R.id.text_view_price_premium_gold, "field 'textViewPricePremiumGold'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PaymentIndihomeFragment target = this.target;
    // Only the first unbind succeeds; any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewBack = null;
    target.layoutPremiumSilver = null;
    target.layoutPremiumGold = null;
    target.textViewPricePremiumSilver = null;
    target.textViewPricePremiumGold = null;
  }
}
