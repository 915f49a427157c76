/*
 * Binds the verification screen's six views: the constructor looks up each id in the given root
 * view, casts it to the field's type and assigns it, naming the field it fills. unbind nulls the
 * same six fields, so the screen no longer holds the old view hierarchy.
 */
package com.obdato.musik.ui.paymentindihome;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.PinView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PaymentIndihomeVerificationFragment_ViewBinding implements Unbinder {

    /**
     * Kept until unbind; null afterwards marks the bindings as cleared.
     */
    public PaymentIndihomeVerificationFragment target;

    @UiThread
    public PaymentIndihomeVerificationFragment_ViewBinding(PaymentIndihomeVerificationFragment target, View source) {
        this.target = target;

        target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
        target.textViewMessage = ViewFinder.findRequiredViewAsType(source, R.id.text_view_message, "field 'textViewMessage'", TextView.class);
        target.pinView = ViewFinder.findRequiredViewAsType(source, R.id.pin_view, "field 'pinView'", PinView.class);
        target.buttonVerification = ViewFinder.findRequiredViewAsType(source, R.id.button_verification, "field 'buttonVerification'", Button.class);
        target.textViewResend = ViewFinder.findRequiredViewAsType(source, R.id.text_view_resend, "field 'textViewResend'", TextView.class);
        target.textViewChangePhoneNumber = ViewFinder.findRequiredViewAsType(source, R.id.text_view_change_phone_number, "field 'textViewChangePhoneNumber'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaymentIndihomeVerificationFragment target = this.target;
        // A second unbind throws, because the first one has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the old views be released while the screen object lives on.
        target.imageViewBack = null;
        target.textViewMessage = null;
        target.pinView = null;
        target.buttonVerification = null;
        target.textViewResend = null;
        target.textViewChangePhoneNumber = null;
    }
}
