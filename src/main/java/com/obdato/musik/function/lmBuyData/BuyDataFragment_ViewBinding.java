/*
 * Binds BuyDataFragment's two panels, its offer list, its buy button and its top divider line by
 * resource id, and clears them in unbind. The values go straight into the fragment's fields. The
 * fragment can use these fields only between construction and unbind, because unbind sets every
 * one of them to null.
 */
package com.obdato.musik.function.lmBuyData;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obdato.musik.view.LMButton;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class BuyDataFragment_ViewBinding implements Unbinder {
  public BuyDataFragment target;

  @UiThread
  public BuyDataFragment_ViewBinding(BuyDataFragment target, View source) {
    this.target = target;

    target.mLnlViewIsTekomsel = ViewFinder.findRequiredViewAsType(source, R.id.lm_buy_data_lml_view_error, "field 'mLnlViewIsTekomsel'", LinearLayout.class);
    target.mLmViewBuyData = ViewFinder.findRequiredViewAsType(source, R.id.lm_buy_data_lml_view, "field 'mLmViewBuyData'", LinearLayout.class);
    target.mRlvData = ViewFinder.findRequiredViewAsType(source, R.id.lm_buy_date_rlv_buy_data, "field 'mRlvData'", RecyclerView.class);
    target.mBtnBuyData = ViewFinder.findRequiredViewAsType(source, R.id.lm_buy_date_btn_buy, "field 'mBtnBuyData'", LMButton.class);
    // The divider is looked up untyped and kept as a plain View, so any widget class in the layout
    // fits.
    target.mLineTop = ViewFinder.findRequiredView(source, R.id.lm_buy_data_line_top, "field 'mLineTop'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyDataFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLnlViewIsTekomsel = null;
    target.mLmViewBuyData = null;
    target.mRlvData = null;
    target.mBtnBuyData = null;
    target.mLineTop = null;
  }
}
