/*
 * Binding helper that looks up the five views of ForgotPasswordInputPhoneNumberFragment by
 * resource id and later clears them. The constructor finds each view in source and assigns it to
 * the matching package-private field; the quoted field names serve as descriptions for the lookup.
 * The binding can be released only once: unbind clears target before nulling the fields, and a
 * second call throws IllegalStateException.
 */
package com.obdato.musik.ui.authentication;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class ForgotPasswordInputPhoneNumberFragment_ViewBinding implements Unbinder {
    public ForgotPasswordInputPhoneNumberFragment target;

    @UiThread
    public ForgotPasswordInputPhoneNumberFragment_ViewBinding(ForgotPasswordInputPhoneNumberFragment target, View source) {
        this.target = target;

        target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
        target.layoutInputPhoneNumber = ViewFinder.findRequiredViewAsType(source, R.id.layout_input_phone_number, "field 'layoutInputPhoneNumber'", FrameLayout.class);
        target.editTextInputPhoneNumber = ViewFinder.findRequiredViewAsType(source, R.id.edit_text_input_phone_number, "field 'editTextInputPhoneNumber'", LMEditText.class);
        target.textViewErrorMessage = ViewFinder.findRequiredViewAsType(source, R.id.text_view_error_message, "field 'textViewErrorMessage'", TextView.class);
        target.buttonSend = ViewFinder.findRequiredViewAsType(source, R.id.button_send, "field 'buttonSend'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgotPasswordInputPhoneNumberFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so the guard above catches any repeated call.
        this.target = null;

        target.imageViewBack = null;
        target.layoutInputPhoneNumber = null;
        target.editTextInputPhoneNumber = null;
        target.textViewErrorMessage = null;
        target.buttonSend = null;
    }
}
