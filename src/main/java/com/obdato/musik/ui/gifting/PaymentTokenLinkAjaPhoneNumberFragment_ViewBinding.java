/*
 * Assigns five view fields of PaymentTokenLinkAjaPhoneNumberFragment from its root view and clears
 * them on unbind. The back icon, token image, token text, phone field and continue button are
 * looked up by id and cast. unbind() nulls target first and throws if it was already null, so it
 * succeeds only once.
 */
package com.obdato.musik.ui.gifting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PaymentTokenLinkAjaPhoneNumberFragment_ViewBinding implements Unbinder {
    public PaymentTokenLinkAjaPhoneNumberFragment target;

    /**
     * The phone field is cast to LMEditText, so the layout's view must be of that type.
     */
    @UiThread
    public PaymentTokenLinkAjaPhoneNumberFragment_ViewBinding(PaymentTokenLinkAjaPhoneNumberFragment target, View source) {
        this.target = target;

        target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
        target.imageViewToken = ViewFinder.findRequiredViewAsType(source, R.id.image_view_token, "field 'imageViewToken'", ImageView.class);
        target.textViewToken = ViewFinder.findRequiredViewAsType(source, R.id.text_view_token, "field 'textViewToken'", TextView.class);
        target.editTextPhoneNumber = ViewFinder.findRequiredViewAsType(source, R.id.edit_text_phone_number, "field 'editTextPhoneNumber'", LMEditText.class);
        target.buttonContinuePayment = ViewFinder.findRequiredViewAsType(source, R.id.button_continue_payment, "field 'buttonContinuePayment'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PaymentTokenLinkAjaPhoneNumberFragment target = this.target;
        // A second unbind() throws here because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment no longer holds these views after unbinding.
        target.imageViewBack = null;
        target.imageViewToken = null;
        target.textViewToken = null;
        target.editTextPhoneNumber = null;
        target.buttonContinuePayment = null;
    }
}
