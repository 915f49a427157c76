/*
 * Connects the verification fragment's annotated view fields to views found by id in the inflated
 * layout, and releases them again. The constructor fills each of the nine fields through
 * ViewFinder.findRequiredViewAsType, passing the id, a description naming the field and the
 * expected class; unbind sets every one of those fields back to null.
 */
package com.obdato.musik.ui.authentication;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.PinViewV2;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class SignUpInputVerificationCodeFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a second unbind is detected.
     */
    public SignUpInputVerificationCodeFragment target;

    @UiThread
    public SignUpInputVerificationCodeFragment_ViewBinding(SignUpInputVerificationCodeFragment target, View view) {
        this.target = target;

        target.imageViewBack = ViewFinder.findRequiredViewAsType(view, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
        target.textViewMessage = ViewFinder.findRequiredViewAsType(view, R.id.text_view_message, "field 'textViewMessage'", TextView.class);
        target.pinView = ViewFinder.findRequiredViewAsType(view, R.id.pin_view, "field 'pinView'", PinViewV2.class);
        target.textViewErrorMessage = ViewFinder.findRequiredViewAsType(view, R.id.text_view_error_message, "field 'textViewErrorMessage'", TextView.class);
        target.buttonSignUp = ViewFinder.findRequiredViewAsType(view, R.id.button_sign_up, "field 'buttonSignUp'", Button.class);
        target.textViewResend = ViewFinder.findRequiredViewAsType(view, R.id.text_view_resend, "field 'textViewResend'", TextView.class);
        target.layoutResend = ViewFinder.findRequiredViewAsType(view, R.id.layout_resend, "field 'layoutResend'", LinearLayout.class);
        target.textViewTimer = ViewFinder.findRequiredViewAsType(view, R.id.text_view_timer, "field 'textViewTimer'", TextView.class);
        target.mLinearAds = ViewFinder.findRequiredViewAsType(view, R.id.linear_ads, "field 'mLinearAds'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SignUpInputVerificationCodeFragment target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The stored reference is dropped first, so any later call sees null while the local copy
        // is used below to clear the fields.
        this.target = null;

        target.imageViewBack = null;
        target.textViewMessage = null;
        target.pinView = null;
        target.textViewErrorMessage = null;
        target.buttonSignUp = null;
        target.textViewResend = null;
        target.layoutResend = null;
        target.textViewTimer = null;
        target.mLinearAds = null;
    }
}
