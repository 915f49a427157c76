/*
 * Wires up the three text columns of one purchase-log row. The constructor looks up each required
 * view by id in the row view and stores it on the holder. unbind() nulls those fields and drops
 * the holder, so a binding can be cleared once.
 */
package com.obdato.musik.function.lmpremium.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class LMPremiumPurchaseLogAdapter$ViewHolder_ViewBinding implements Unbinder {
  public LMPremiumPurchaseLogAdapter.ViewHolder target;

  @UiThread
  public LMPremiumPurchaseLogAdapter$ViewHolder_ViewBinding(
      LMPremiumPurchaseLogAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvRegDate = ViewFinder.findRequiredViewAsType(source, R.id.lm_purchase_log_item_tv_column_one, "field 'tvRegDate'", LMTextView.class);
    target.tvUsePeriod = ViewFinder.findRequiredViewAsType(source, R.id.lm_purchase_log_item_tv_column_two, "field 'tvUsePeriod'", LMTextView.class);
    target.tvProductType = ViewFinder.findRequiredViewAsType(source, R.id.lm_purchase_log_item_tv_column_three, "field 'tvProductType'", LMTextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    LMPremiumPurchaseLogAdapter.ViewHolder target = this.target;
    // A second unbind() call sees the already cleared target and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRegDate = null;
    target.tvUsePeriod = null;
    target.tvProductType = null;
  }
}
