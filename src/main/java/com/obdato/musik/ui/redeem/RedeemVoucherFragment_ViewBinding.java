/*
 * Copies five views from the redeem-voucher layout into fields of RedeemVoucherFragment when the
 * binding is built, and sets those fields back to null in unbind. The constructor needs the
 * fragment's inflated view as source, because it looks up each view by id there and casts it to
 * the field's type. unbind works only once per binding: the first call drops the target, and a
 * second call throws IllegalStateException.
 */
package com.obdato.musik.ui.redeem;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.obdato.musik.view.LMEditText;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class RedeemVoucherFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only while it is bound. unbind sets it to null, which also marks the
   * binding as used up.
   */
  public RedeemVoucherFragment target;

  @UiThread
  public RedeemVoucherFragment_ViewBinding(RedeemVoucherFragment target, View source) {
    this.target = target;

    target.mBtnSubmitVoucher = ViewFinder.findRequiredViewAsType(source, R.id.button_submit_voucher, "field 'mBtnSubmitVoucher'", Button.class);
    target.mEdRedeemCode = ViewFinder.findRequiredViewAsType(source, R.id.redeem_code_ed_code, "field 'mEdRedeemCode'", LMEditText.class);
    target.mTvVoucherInvalid = ViewFinder.findRequiredViewAsType(source, R.id.textVoucherInvalid, "field 'mTvVoucherInvalid'", LMTextView.class);
    target.mViewBoxRedeem = ViewFinder.findRequiredViewAsType(source, R.id.linear_container_redeem, "field 'mViewBoxRedeem'", LinearLayout.class);
    target.mCardViewDisclaimer = ViewFinder.findRequiredViewAsType(source, R.id.card_view_disclaimer, "field 'mCardViewDisclaimer'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedeemVoucherFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are, so a repeated unbind stops at the null check
    // above and never touches the fragment again.
    this.target = null;

    target.mBtnSubmitVoucher = null;
    target.mEdRedeemCode = null;
    target.mTvVoucherInvalid = null;
    target.mViewBoxRedeem = null;
    target.mCardViewDisclaimer = null;
  }
}
