/*
 * Links the fragment's six view fields to views found by id in the inflated layout, and clears
 * them again on unbind.
 */
package com.obdato.musik.ui.subscribe;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class SubscribeListFragment_ViewBinding implements Unbinder {
  public SubscribeListFragment target;

  @UiThread
  public SubscribeListFragment_ViewBinding(SubscribeListFragment target, View source) {
    // The target is kept so that unbind can later clear the same fields.
    this.target = target;

    target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
    target.layoutLoading = ViewFinder.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
    target.nestedScrollViewContainer = ViewFinder.findRequiredViewAsType(source, R.id.nested_scroll_view_container, "field 'nestedScrollViewContainer'", NestedScrollView.class);
    target.recyclerViewPayment = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_payment, "field 'recyclerViewPayment'", RecyclerView.class);
    target.editTextVoucherCode = ViewFinder.findRequiredViewAsType(source, R.id.edit_text_voucher_code, "field 'editTextVoucherCode'", LMEditText.class);
    target.buttonBuyNow = ViewFinder.findRequiredViewAsType(source, R.id.button_buy_now, "field 'buttonBuyNow'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribeListFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding views after its layout is gone.
    target.imageViewBack = null;
    target.layoutLoading = null;
    target.nestedScrollViewContainer = null;
    target.recyclerViewPayment = null;
    target.editTextVoucherCode = null;
    target.buttonBuyNow = null;
  }
}
