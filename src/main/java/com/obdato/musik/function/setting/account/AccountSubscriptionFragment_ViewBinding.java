/*
 * Binds the upgrade button and package container of the subscription fragment from its inflated
 * layout, and clears them on unbind. The constructor fills both fields on the target, and unbind
 * nulls them along with the stored target.
 */
package com.obdato.musik.function.setting.account;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMButton;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class AccountSubscriptionFragment_ViewBinding implements Unbinder {
    public AccountSubscriptionFragment target;

    @UiThread
    public AccountSubscriptionFragment_ViewBinding(AccountSubscriptionFragment target, View source) {
        this.target = target;

        target.mBtnUpgrade = ViewFinder.findRequiredViewAsType(source, R.id.subscription_btn_upgrade, "field 'mBtnUpgrade'", LMButton.class);
        target.mLlParent = ViewFinder.findRequiredViewAsType(source, R.id.subscription_ll_parent, "field 'mLlParent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountSubscriptionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail the null check above.
        this.target = null;

        target.mBtnUpgrade = null;
        target.mLlParent = null;
    }
}
