/*
 * Connects PaymentLinkAjaPhoneNumberFragment's five view fields, including the LMEditText phone
 * input, to an inflated layout and releases them. The constructor assigns each required view,
 * looked up by id and cast to its stated type, to the target. unbind clears the same fields and
 * the target, and refuses to run twice.
 */
package com.obdato.musik.ui.payment;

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

public class PaymentLinkAjaPhoneNumberFragment_ViewBinding implements Unbinder {
    /**
     * Kept until unbind; a null value marks the bindings as already cleared.
     */
    public PaymentLinkAjaPhoneNumberFragment target;

    @UiThread
    public PaymentLinkAjaPhoneNumberFragment_ViewBinding(PaymentLinkAjaPhoneNumberFragment target, View source) {
        this.target = target;

        // Each lookup is required, so a layout without one of these ids fails at bind time rather
        // than later.
        target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
        target.textViewName = ViewFinder.findRequiredViewAsType(source, R.id.text_view_name, "field 'textViewName'", TextView.class);
        target.textViewPrice = ViewFinder.findRequiredViewAsType(source, R.id.text_view_price, "field 'textViewPrice'", TextView.class);
        target.editTextPhoneNumber = ViewFinder.findRequiredViewAsType(source, R.id.edit_text_phone_number, "field 'editTextPhoneNumber'", LMEditText.class);
        target.buttonContinuePayment = ViewFinder.findRequiredViewAsType(source, R.id.button_continue_payment, "field 'buttonContinuePayment'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaymentLinkAjaPhoneNumberFragment target = this.target;
        // Calling unbind again throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All five fields are nulled so the fragment no longer references the destroyed views.
        target.imageViewBack = null;
        target.textViewName = null;
        target.textViewPrice = null;
        target.editTextPhoneNumber = null;
        target.buttonContinuePayment = null;
    }
}
