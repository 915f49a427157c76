/*
 * Binds the views of LinkAjaInputMobileNumberDialog by id into its package-level fields and clears
 * them again. The constructor looks up each id in the inflated root and checks its type. unbind
 * nulls those same fields and its own target reference, so it works once, and a second call throws
 * IllegalStateException. The dialog receives this object from ButterKnife.bind in onViewCreated
 * and calls unbind in onDestroyView.
 */
package com.obdato.musik.function.subscription;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMFloatingLabel;
import com.obdato.musik.view.LMTextView;
import com.obdato.musik.view.LMToolbar;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class LinkAjaInputMobileNumberDialog_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that null is how a repeated unbind is detected.
     */
    public LinkAjaInputMobileNumberDialog target;

    @UiThread
    public LinkAjaInputMobileNumberDialog_ViewBinding(LinkAjaInputMobileNumberDialog target, View source) {
        this.target = target;

        // Each lookup passes the view's type and a field description along with the id.
        target.mToolbar = ViewFinder.findViewAsType(source, R.id.toolbar, "field 'mToolbar'", LMToolbar.class);
        target.mEdtPhone = ViewFinder.findViewAsType(source, R.id.lm_authentication_float_label_input, "field 'mEdtPhone'", LMFloatingLabel.class);
        target.mTvWrongPhone = ViewFinder.findViewAsType(source, R.id.lm_authentication_tv_wrong_phone, "field 'mTvWrongPhone'", LMTextView.class);
        target.mLlSubmit = ViewFinder.findViewAsType(source, R.id.lm_authentication_ll_submit, "field 'mLlSubmit'", LinearLayout.class);
        target.mImgSubmit = ViewFinder.findViewAsType(source, R.id.lm_authentication_img_submit, "field 'mImgSubmit'", ImageView.class);
        target.mTvSubmit = ViewFinder.findViewAsType(source, R.id.lm_authentication_tv_submit, "field 'mTvSubmit'", LMTextView.class);
        target.mLlProcessing = ViewFinder.findViewAsType(source, R.id.lm_authentication_ll_processing, "field 'mLlProcessing'", LinearLayout.class);
        target.mTvProcessing = ViewFinder.findViewAsType(source, R.id.lm_authentication_tv_processing, "field 'mTvProcessing'", LMTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LinkAjaInputMobileNumberDialog target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated call fails fast on the check above.
        this.target = null;

        target.mToolbar = null;
        target.mEdtPhone = null;
        target.mTvWrongPhone = null;
        target.mLlSubmit = null;
        target.mImgSubmit = null;
        target.mTvSubmit = null;
        target.mLlProcessing = null;
        target.mTvProcessing = null;
    }
}
