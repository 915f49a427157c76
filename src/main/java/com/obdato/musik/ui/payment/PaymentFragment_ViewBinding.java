/*
 * Assigns the plan picker's eight view fields from its inflated layout by id, and clears them
 * again on unbind. Each lookup passes a field description along with the id and the expected
 * class. The fragment's setupViews uses these fields directly, so they must be bound before it
 * runs.
 */
package com.obdato.musik.ui.payment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PaymentFragment_ViewBinding implements Unbinder {
  public PaymentFragment target;

  @UiThread
  public PaymentFragment_ViewBinding(PaymentFragment target, View source) {
    this.target = target;

    target.imageViewBack = ViewFinder.findRequiredView(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
    target.imageViewClose = ViewFinder.findRequiredView(source, R.id.image_view_close, "field 'imageViewClose'", ImageView.class);
    target.textViewTimer = ViewFinder.findRequiredView(source, R.id.text_view_timer, "field 'textViewTimer'", TextView.class);
    target.layoutLoading = ViewFinder.findRequiredView(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
    target.nestedScrollViewContainer = ViewFinder.findRequiredView(source, R.id.nested_scroll_view_container, "field 'nestedScrollViewContainer'", NestedScrollView.class);
    target.recyclerViewPayment = ViewFinder.findRequiredView(source, R.id.recycler_view_payment, "field 'recyclerViewPayment'", RecyclerView.class);
    target.editTextVoucherCode = ViewFinder.findRequiredView(source, R.id.edit_text_voucher_code, "field 'editTextVoucherCode'", LMEditText.class);
    target.buttonBuyNow = ViewFinder.findRequiredView(source, R.id.button_buy_now, "field 'buttonBuyNow'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and cleared first, so a repeated unbind fails with IllegalStateException
    // instead of clearing the fields twice.
    PaymentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's null checks, such as those in the timer update and
    // enableCloseButton, treat the views as gone.
    target.imageViewBack = null;
    target.imageViewClose = null;
    target.textViewTimer = null;
    target.layoutLoading = null;
    target.nestedScrollViewContainer = null;
    target.recyclerViewPayment = null;
    target.editTextVoucherCode = null;
    target.buttonBuyNow = null;
  }
}
