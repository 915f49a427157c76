/*
 * Connects a RedeemWithPoinFragment to its layout. The constructor finds the number row and the
 * number text view by id in the source view and stores them on the fragment, and unbind sets both
 * back to null. A second unbind throws IllegalStateException because target has already been
 * cleared.
 */
package com.obdato.musik.function.redeem;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class RedeemWithPoinFragment_ViewBinding implements Unbinder {
  public RedeemWithPoinFragment target;

  @UiThread
  public RedeemWithPoinFragment_ViewBinding(RedeemWithPoinFragment target, View source) {
    this.target = target;

    // ViewFinder is given the field name as text along with the expected type for each view.
    target.mLnlNumberCodeRequest = ViewFinder.find(source, R.id.redeem_with_poin_phone_number, "field 'mLnlNumberCodeRequest'", LinearLayout.class);
    target.mTvNumberCode = ViewFinder.find(source, R.id.redeem_with_poin_tv_number, "field 'mTvNumberCode'", LMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedeemWithPoinFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLnlNumberCodeRequest = null;
    target.mTvNumberCode = null;
  }
}
