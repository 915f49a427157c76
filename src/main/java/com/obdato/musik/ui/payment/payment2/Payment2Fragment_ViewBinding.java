/*
 * Wires the payment picker's views into its fields and clears them again. The constructor looks up
 * each view by id in the inflated layout and stores it, typed, in the matching fragment field.
 * unbind drops the target reference and sets every field back to null, so the fragment no longer
 * holds the view hierarchy. A binding can be unbound only once; a second call throws.
 */
package com.obdato.musik.ui.payment.payment2;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obdato.musik.util.LMWrapContentViewpager;
import com.obdato.musik.view.IndicatorViewPager.ViewPagerIndicator;
import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class Payment2Fragment_ViewBinding implements Unbinder {
  public Payment2Fragment target;

  /**
   * Each lookup is a required one, and the field description string names the field if a view is
   * missing or has the wrong type.
   */
  @UiThread
  public Payment2Fragment_ViewBinding(Payment2Fragment target, View source) {
    this.target = target;

    target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
    target.imageViewClose = ViewFinder.findRequiredViewAsType(source, R.id.image_view_close, "field 'imageViewClose'", ImageView.class);
    target.textViewTimer = ViewFinder.findRequiredViewAsType(source, R.id.text_view_timer, "field 'textViewTimer'", TextView.class);
    target.layoutLoading = ViewFinder.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
    target.nestedScrollViewContainer = ViewFinder.findRequiredViewAsType(source, R.id.nested_scroll_view_container, "field 'nestedScrollViewContainer'", NestedScrollView.class);
    target.viewPagerPayment2Banner = ViewFinder.findRequiredViewAsType(source, R.id.view_pager_payment2_banner, "field 'viewPagerPayment2Banner'", LMWrapContentViewpager.class);
    target.viewPagerIndicatorPayment2Banner = ViewFinder.findRequiredViewAsType(source, R.id.view_pager_indicator_payment2_banner, "field 'viewPagerIndicatorPayment2Banner'", ViewPagerIndicator.class);
    target.layoutBgPayment2 = ViewFinder.findRequiredViewAsType(source, R.id.layout_bg_payment2, "field 'layoutBgPayment2'", FrameLayout.class);
    target.recyclerViewPayment2 = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_payment2, "field 'recyclerViewPayment2'", RecyclerView.class);
    target.layoutEwallet = ViewFinder.findRequiredViewAsType(source, R.id.layout_ewallet, "field 'layoutEwallet'", LinearLayout.class);
    target.editTextVoucherCode = ViewFinder.findRequiredViewAsType(source, R.id.edit_text_voucher_code, "field 'editTextVoucherCode'", LMEditText.class);
    target.buttonUse = ViewFinder.findRequiredViewAsType(source, R.id.button_use, "field 'buttonUse'", Button.class);
  }

  /**
   * Copies the target to a local variable and clears this.target before nulling the fields, which
   * is what marks the binding as spent.
   */
  @Override
  @CallSuper
  public void unbind() {
    Payment2Fragment target = this.target;
    // A second unbind reaches this check with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewBack = null;
    target.imageViewClose = null;
    target.textViewTimer = null;
    target.layoutLoading = null;
    target.nestedScrollViewContainer = null;
    target.viewPagerPayment2Banner = null;
    target.viewPagerIndicatorPayment2Banner = null;
    target.layoutBgPayment2 = null;
    target.recyclerViewPayment2 = null;
    target.layoutEwallet = null;
    target.editTextVoucherCode = null;
    target.buttonUse = null;
  }
}
