/*
 * Connects the redeem screen's four views to RedeemCodeFragment fields by id and releases them on
 * unbind. The constructor fills the redeem button, the code input and both option rows. unbind
 * throws if called twice and otherwise drops the target first, then nulls the same four fields.
 */
package com.obdato.musik.function.lmpremium;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMButton;
import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class RedeemCodeFragment_ViewBinding implements Unbinder {
    public RedeemCodeFragment target;

    @UiThread
    public RedeemCodeFragment_ViewBinding(RedeemCodeFragment target, View source) {
        this.target = target;

        target.mBtnRedeem = ViewFinder.findRequiredViewAsType(source, R.id.redeem_code_btn_redeem, "field 'mBtnRedeem'", LMButton.class);
        target.mEdRedeemCode = ViewFinder.findRequiredViewAsType(source, R.id.redeem_code_ed_code, "field 'mEdRedeemCode'", LMEditText.class);
        target.mLnlRedeemTelkomselPoin = ViewFinder.findRequiredViewAsType(source, R.id.redeem_premium_telkomsel_poin, "field 'mLnlRedeemTelkomselPoin'", LinearLayout.class);
        target.mLnlOtherOptionRedeem = ViewFinder.findRequiredViewAsType(source, R.id.redeem_code_ln_redeem, "field 'mLnlOtherOptionRedeem'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RedeemCodeFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Dropped first so a repeated unbind is caught by the null check above.
        this.target = null;

        // Mirrors the constructor field for field, so the two lists must change together.
        target.mBtnRedeem = null;
        target.mEdRedeemCode = null;
        target.mLnlRedeemTelkomselPoin = null;
        target.mLnlOtherOptionRedeem = null;
    }
}
