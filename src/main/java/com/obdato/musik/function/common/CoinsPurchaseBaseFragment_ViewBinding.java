/*
 * Fills the balance text and product RecyclerView fields of CoinsPurchaseBaseFragment by looking
 * up their ids under a root view, and unbind sets both fields back to null.
 */
package com.obdato.musik.function.common;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class CoinsPurchaseBaseFragment_ViewBinding implements Unbinder {
  public CoinsPurchaseBaseFragment target;

  @UiThread
  public CoinsPurchaseBaseFragment_ViewBinding(CoinsPurchaseBaseFragment target, View source) {
    this.target = target;

    target.mTvCoin = ViewFinder.findViewAsType(source, R.id.coins_purchase_tv_balance, "field 'mTvCoin'", LMTextView.class);
    target.mRcy = ViewFinder.findViewAsType(source, R.id.coins_purchase_rcy_products, "field 'mRcy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinsPurchaseBaseFragment target = this.target;
    // target is cleared on the first call, so any later unbind throws rather than silently
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCoin = null;
    target.mRcy = null;
  }
}
