/*
 * Binds the six views of the Twitter account screen from the inflated layout into the fragment's
 * fields, and clears them on unbind. Each lookup passes the field name as a label. The two line
 * views use findRequiredView, and the other four use findRequiredViewAsType with their class.
 * unbind nulls the stored target before clearing the fields, so a second call finds it null and
 * throws IllegalStateException.
 */
package com.obdato.musik.function.setting.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMEditText;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class AccountTwitterFragment_ViewBinding implements Unbinder {
    public AccountTwitterFragment target;

    @UiThread
    public AccountTwitterFragment_ViewBinding(AccountTwitterFragment target, View source) {
        this.target = target;

        target.mEdtTwitterName = ViewFinder.findRequiredViewAsType(source, R.id.account_twitter_edt_first_name, "field 'mEdtTwitterName'", LMEditText.class);
        // The two line views are bound as plain View, with no class argument.
        target.mFirsNameLine = ViewFinder.findRequiredView(source, R.id.account_twitter_first_name_line, "field 'mFirsNameLine'");
        target.mFirstNameLineAnimation = ViewFinder.findRequiredView(source, R.id.account_twitter_first_name_line_animation, "field 'mFirstNameLineAnimation'");
        target.mRlDone = ViewFinder.findRequiredViewAsType(source, R.id.account_twitter_rl_done, "field 'mRlDone'", RelativeLayout.class);
        target.mIvDone = ViewFinder.findRequiredViewAsType(source, R.id.account_twitter_iv_done, "field 'mIvDone'", ImageView.class);
        target.mTvDone = ViewFinder.findRequiredViewAsType(source, R.id.account_twitter_tv_done, "field 'mTvDone'", LMTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountTwitterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields makes any second unbind throw instead of clearing them
        // again.
        this.target = null;

        target.mEdtTwitterName = null;
        target.mFirsNameLine = null;
        target.mFirstNameLineAnimation = null;
        target.mRlDone = null;
        target.mIvDone = null;
        target.mTvDone = null;
    }
}
