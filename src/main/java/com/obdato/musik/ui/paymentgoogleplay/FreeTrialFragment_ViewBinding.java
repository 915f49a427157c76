/*
 * Wires the free-trial screen's views into a FreeTrialFragment and later releases them. The
 * constructor looks up six views in the given root by resource id and assigns each one to a field
 * of the target, passing a label that names the field and the class the view must have. unbind
 * then drops the target reference and nulls those same six fields. The constructor must run before
 * unbind, and unbind may run only once per binding.
 */
package com.obdato.musik.ui.paymentgoogleplay;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class FreeTrialFragment_ViewBinding implements Unbinder {
    public FreeTrialFragment target;

    @UiThread
    public FreeTrialFragment_ViewBinding(FreeTrialFragment target, View source) {
        this.target = target;

        target.imageViewClose = ViewFinder.findRequiredViewAsType(source, R.id.image_view_close, "field 'imageViewClose'", ImageView.class);
        target.mTextTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextTitle'", TextView.class);
        target.mTextDesc = ViewFinder.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTextDesc'", TextView.class);
        target.buttonBuyPremium = ViewFinder.findRequiredViewAsType(source, R.id.button_buy_premium, "field 'buttonBuyPremium'", Button.class);
        target.mTextBuyOtherPackage = ViewFinder.findRequiredViewAsType(source, R.id.text_buy_other, "field 'mTextBuyOtherPackage'", LMTextView.class);
        target.mTextTermCondition = ViewFinder.findRequiredViewAsType(source, R.id.text_term_condition, "field 'mTextTermCondition'", LMTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FreeTrialFragment target = this.target;
        // A second unbind finds the target already cleared and fails here instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageViewClose = null;
        target.mTextTitle = null;
        target.mTextDesc = null;
        target.buttonBuyPremium = null;
        target.mTextBuyOtherPackage = null;
        target.mTextTermCondition = null;
    }
}
