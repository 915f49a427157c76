/*
 * Binds the success fragment's message view and its button to views under a layout root; unbind
 * nulls both fields and throws on a second call because target is then null.
 */
package com.obdato.musik.ui.paymentindihome;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PaymentIndihomeChangePhoneNumberSuccessFragment_ViewBinding implements Unbinder {
    public PaymentIndihomeChangePhoneNumberSuccessFragment target;

    @UiThread
    public PaymentIndihomeChangePhoneNumberSuccessFragment_ViewBinding(PaymentIndihomeChangePhoneNumberSuccessFragment target,
                                                                       View source) {
        this.target = target;

        target.textViewMessage = ViewFinder.findRequiredViewAsType(source, R.id.text_view_message, "field 'textViewMessage'", TextView.class);
        target.buttonBackToHome = ViewFinder.findRequiredViewAsType(source, R.id.button_back_to_home, "field 'buttonBackToHome'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaymentIndihomeChangePhoneNumberSuccessFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeated unbind fails at the check above instead of touching the
        // fragment again.
        this.target = null;

        target.textViewMessage = null;
        target.buttonBackToHome = null;
    }
}
