/*
 * Binds the premium screen's views to the fields of an LMPremiumFragment and later releases them.
 * The constructor looks up ten views by id in the given source view. Each lookup passes the class
 * the view is cast to and a description naming the target field, and the result is stored straight
 * into the fragment. unbind must come after the constructor and works only once, since a second
 * call finds target already null and throws.
 */
package com.obdato.musik.function.lmpremium;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class LMPremiumFragment_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; null afterwards marks the bindings as cleared.
     */
    public LMPremiumFragment target;

    @UiThread
    public LMPremiumFragment_ViewBinding(LMPremiumFragment target, View source) {
        this.target = target;

        // The list and the no-activity text use purchase-log ids while the rest use lm_premium
        // ids, and each lookup pairs its id with an expected class, so a layout change to either
        // must be matched here.
        target.mLMPremiumRv = ViewFinder.findRequiredViewAsType(source, R.id.lm_purchase_log_rv, "field 'mLMPremiumRv'",
                RecyclerView.class);
        target.mLMPremiumNoActivity = ViewFinder.findRequiredViewAsType(source, R.id.lm_purchase_log_no_activity_tv, "field " +
                        "'mLMPremiumNoActivity'",
                LMTextView.class);
        target.mLMPremiumUserName = ViewFinder.findRequiredViewAsType(source, R.id.lm_premium_user_name, "field " +
                        "'mLMPremiumUserName'",
                LMTextView.class);
        target.mLMPremiumUserType = ViewFinder.findRequiredViewAsType(source, R.id.lm_premium_user_type, "field " +
                        "'mLMPremiumUserType'",
                LMTextView.class);
        target.mLMPremiumActiveDate = ViewFinder.findRequiredViewAsType(source, R.id.lm_premium_active_date, "field " +
                        "'mLMPremiumActiveDate'",
                LMTextView.class);
        target.mBtBuyPremium = ViewFinder.findRequiredViewAsType(source, R.id.lm_premium_bt_buy_premium, "field " +
                "'mBtBuyPremium'", LinearLayout.class);
        target.mBtBuyPremiumIcon = ViewFinder.findRequiredViewAsType(source, R.id.lm_premium_bt_buy_premium_icon,
                "field 'mBtBuyPremiumIcon'",
                ImageView.class);
        target.mBtBuyPremiumText = ViewFinder.findRequiredViewAsType(source, R.id.lm_premium_bt_buy_premium_text,
                "field 'mBtBuyPremiumText'",
                LMTextView.class);
        target.mBtRedeemCode = ViewFinder.findRequiredViewAsType(source, R.id.lm_premium_bt_redeem_code, "field " +
                "'mBtRedeemCode'", LinearLayout.class);
        target.mBtFreePremium = ViewFinder.findRequiredViewAsType(source, R.id.lm_premium_bt_free_premium, "field " +
                "'mBtFreePremium'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LMPremiumFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Clearing the reference before nulling the fields makes any later unbind hit the
        // exception above.
        this.target = null;

        // Every field set in the constructor is nulled here, so a field added there needs a
        // matching line here or the fragment keeps that view after unbind.
        target.mLMPremiumRv = null;
        target.mLMPremiumNoActivity = null;
        target.mLMPremiumUserName = null;
        target.mLMPremiumUserType = null;
        target.mLMPremiumActiveDate = null;
        target.mBtBuyPremium = null;
        target.mBtBuyPremiumIcon = null;
        target.mBtBuyPremiumText = null;
        target.mBtRedeemCode = null;
        target.mBtFreePremium = null;
    }
}
