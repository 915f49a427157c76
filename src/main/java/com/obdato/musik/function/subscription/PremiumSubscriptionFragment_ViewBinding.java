/*
 * Fills PremiumSubscriptionFragment's two upgrade button fields from its inflated layout by id and
 * type, and nulls them on unbind. The target reference is cleared on the first unbind, so a second
 * call throws.
 */
package com.obdato.musik.function.subscription;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMButton;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PremiumSubscriptionFragment_ViewBinding implements Unbinder {
  public PremiumSubscriptionFragment target;

  @UiThread
  public PremiumSubscriptionFragment_ViewBinding(PremiumSubscriptionFragment target, View source) {
    this.target = target;

    // The 30-day view is looked up as LMButton and the 7-day one as LMTextView, matching the two
    // field types.
    target.mBtnUpgrade30Day = ViewFinder.findViewAsType(source, R.id.fragment_premium_subscription_btn_upgrade_30_day, "field 'mBtnUpgrade30Day'", LMButton.class);
    target.mBtnUpgrade7Day = ViewFinder.findViewAsType(source, R.id.fragment_premium_subscription_btn_upgrade_7_day, "field 'mBtnUpgrade7Day'", LMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PremiumSubscriptionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnUpgrade30Day = null;
    target.mBtnUpgrade7Day = null;
  }
}
