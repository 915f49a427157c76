/*
 * Sets the fragment's buy-row field from the view with id buy_premium_buy_premium. On unbind it
 * clears its own target and that field, throwing if called a second time.
 */
package com.obdato.musik.function.lmpremium;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class WhyPremiumFragment_ViewBinding implements Unbinder {
    public WhyPremiumFragment target;

    @UiThread
    public WhyPremiumFragment_ViewBinding(WhyPremiumFragment target, View source) {
        this.target = target;

        target.mLlBuyPremium = ViewFinder.findRequiredViewAsType(source, R.id.buy_premium_buy_premium, "field 'mLlBuyPremium'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WhyPremiumFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the field so that a second unbind fails the null check above.
        this.target = null;

        target.mLlBuyPremium = null;
    }
}
