/*
 * Copies view references from an inflated layout into the fields of a
 * PaymentIndihomeDetailFragment, and clears them later. The constructor looks up fourteen views by
 * resource id in source and assigns each one to the matching field of target. unbind reverses this
 * by nulling every one of those fields. The binding holds the fragment in target until unbind, and
 * unbind can succeed only once per binding.
 */
package com.obdato.musik.ui.paymentindihome;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PaymentIndihomeDetailFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind sets it to null. That null is how a repeated unbind is
   * detected.
   */
  public PaymentIndihomeDetailFragment target;

  /**
   * Must run on the UI thread. Each lookup passes the id, a description naming the field for error
   * text, and the class the view is typed as. The id and class must match the layout:
   * layout_total_price_paid is read as a FrameLayout, while the other layouts are LinearLayouts.
   */
  @UiThread
  public PaymentIndihomeDetailFragment_ViewBinding(PaymentIndihomeDetailFragment target,
      View source) {
    this.target = target;

    target.imageViewBack = ViewFinder.findViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
    target.textViewPremiumTitle = ViewFinder.findViewAsType(source, R.id.text_view_premium_title, "field 'textViewPremiumTitle'", TextView.class);
    target.textViewPremiumPrice = ViewFinder.findViewAsType(source, R.id.text_view_premium_price, "field 'textViewPremiumPrice'", TextView.class);
    target.layoutBenefitsSilver = ViewFinder.findViewAsType(source, R.id.layout_benefits_silver, "field 'layoutBenefitsSilver'", LinearLayout.class);
    target.layoutBenefitsGold = ViewFinder.findViewAsType(source, R.id.layout_benefits_gold, "field 'layoutBenefitsGold'", LinearLayout.class);
    target.layoutPaymentConfirmation = ViewFinder.findViewAsType(source, R.id.layout_payment_confirmation, "field 'layoutPaymentConfirmation'", LinearLayout.class);
    target.layoutPlanDetail = ViewFinder.findViewAsType(source, R.id.layout_plan_detail, "field 'layoutPlanDetail'", LinearLayout.class);
    target.textViewPaymentConfirmationMessage = ViewFinder.findViewAsType(source, R.id.text_view_payment_confirmation_message, "field 'textViewPaymentConfirmationMessage'", TextView.class);
    target.textViewSubscriptionDate = ViewFinder.findViewAsType(source, R.id.text_view_subscription_date, "field 'textViewSubscriptionDate'", TextView.class);
    target.textViewRenewalDate = ViewFinder.findViewAsType(source, R.id.text_view_renewal_date, "field 'textViewRenewalDate'", TextView.class);
    target.textViewNextPaymentTotal = ViewFinder.findViewAsType(source, R.id.text_view_next_payment_total, "field 'textViewNextPaymentTotal'", TextView.class);
    target.layoutTotalPricePaid = ViewFinder.findViewAsType(source, R.id.layout_total_price_paid, "field 'layoutTotalPricePaid'", FrameLayout.class);
    target.textViewTotalPricePaid = ViewFinder.findViewAsType(source, R.id.text_view_total_price_paid, "field 'textViewTotalPricePaid'", TextView.class);
    target.buttonBuyOrUnsubscribe = ViewFinder.findViewAsType(source, R.id.button_buy_or_unsubscribe, "field 'buttonBuyOrUnsubscribe'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Reads target into a local first so the field can be cleared before the views are nulled. A
    // second call then finds null and throws IllegalStateException.
    PaymentIndihomeDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view reference means the fragment no longer holds these views after unbinding,
    // even while the fragment object itself stays alive.
    target.imageViewBack = null;
    target.textViewPremiumTitle = null;
    target.textViewPremiumPrice = null;
    target.layoutBenefitsSilver = null;
    target.layoutBenefitsGold = null;
    target.layoutPaymentConfirmation = null;
    target.layoutPlanDetail = null;
    target.textViewPaymentConfirmationMessage = null;
    target.textViewSubscriptionDate = null;
    target.textViewRenewalDate = null;
    target.textViewNextPaymentTotal = null;
    target.layoutTotalPricePaid = null;
    target.textViewTotalPricePaid = null;
    target.buttonBuyOrUnsubscribe = null;
  }
}
