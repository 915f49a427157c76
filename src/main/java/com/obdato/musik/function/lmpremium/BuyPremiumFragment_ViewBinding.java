/*
 * Binds BuyPremiumFragment's annotated view fields to views found in an inflated layout, and
 * clears them again later. The constructor looks up each id as a required view of the stated type
 * and assigns it to its field. unbind nulls the same fields and drops the target, so the fragment
 * no longer holds those views.
 */
package com.obdato.musik.function.lmpremium;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMButton;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class BuyPremiumFragment_ViewBinding implements Unbinder {
  public BuyPremiumFragment target;

  @UiThread
  public BuyPremiumFragment_ViewBinding(BuyPremiumFragment target, View source) {
    this.target = target;

    target.mBtnProceed = ViewFinder.findRequiredViewAsType(source, R.id.buy_premium_btn_upgrade, "field 'mBtnProceed'", LMButton.class);
    target.mLlParent = ViewFinder.findRequiredViewAsType(source, R.id.buy_premium_ll_parent, "field 'mLlParent'", LinearLayout.class);
    target.mLlWhyPremium = ViewFinder.findRequiredViewAsType(source, R.id.buy_premium_why_premium, "field 'mLlWhyPremium'", LinearLayout.class);
    target.scrollView = ViewFinder.findRequiredViewAsType(source, io.hansel.R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyPremiumFragment target = this.target;
    // A second unbind finds target already null and throws, instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnProceed = null;
    target.mLlParent = null;
    target.mLlWhyPremium = null;
    target.scrollView = null;
  }
}
