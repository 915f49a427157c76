/*
 * Binds the fragment's seven annotated view fields to views in an inflated layout and releases
 * them again. The constructor looks up each id in the source view and assigns the result to the
 * matching field of target, and unbind clears the same fields. A binding unbinds once: after the
 * first call target is null and a second call throws.
 */
package com.obdato.musik.ui.authentication;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class LoginInputPhoneNumberFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; null once unbind has run.
     */
    public LoginInputPhoneNumberFragment target;

    @UiThread
    public LoginInputPhoneNumberFragment_ViewBinding(LoginInputPhoneNumberFragment target, View source) {
        this.target = target;

        // These seven lookups mirror the @BindView ids on the fragment, so an id changed there
        // must also change here.
        target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
        target.layoutInputPhoneNumber = ViewFinder.findRequiredViewAsType(source, R.id.layout_input_phone_number, "field 'layoutInputPhoneNumber'", FrameLayout.class);
        target.editTextInputPhoneNumber = ViewFinder.findRequiredViewAsType(source, R.id.edit_text_input_phone_number, "field 'editTextInputPhoneNumber'", LMEditText.class);
        target.textViewErrorMessage = ViewFinder.findRequiredViewAsType(source, R.id.text_view_error_message, "field 'textViewErrorMessage'", TextView.class);
        target.buttonSend = ViewFinder.findRequiredViewAsType(source, R.id.button_send, "field 'buttonSend'", Button.class);
        target.textViewPrivacyPolicy = ViewFinder.findRequiredViewAsType(source, R.id.text_view_privacy_policy, "field 'textViewPrivacyPolicy'", TextView.class);
        target.mLinearAds = ViewFinder.findRequiredViewAsType(source, R.id.linear_ads, "field 'mLinearAds'",
                LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LoginInputPhoneNumberFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that a repeated unbind throws instead of running twice.
        this.target = null;

        // After this the fragment holds no view references; buttonSend is then null, which the
        // fragment's text watcher checks for.
        target.imageViewBack = null;
        target.layoutInputPhoneNumber = null;
        target.editTextInputPhoneNumber = null;
        target.textViewErrorMessage = null;
        target.buttonSend = null;
        target.textViewPrivacyPolicy = null;
        target.mLinearAds = null;
    }
}
