/*
 * Copies the five views of the voucher layout into the fragment's fields by id and type, and
 * clears them again on unbind.
 */
package com.obdato.musik.ui.payment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PaymentVoucherFragment_ViewBinding implements Unbinder {

    public PaymentVoucherFragment target;

    @UiThread
    public PaymentVoucherFragment_ViewBinding(PaymentVoucherFragment target, View source) {
        this.target = target;
        target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
        target.textViewCode = ViewFinder.findRequiredViewAsType(source, R.id.text_view_code, "field 'textViewCode'", TextView.class);
        target.textViewDesc = ViewFinder.findRequiredViewAsType(source, R.id.text_view_desc, "field 'textViewDesc'", TextView.class);
        target.buttonNo = ViewFinder.findRequiredViewAsType(source, R.id.button_no, "field 'buttonNo'", Button.class);
        target.buttonYes = ViewFinder.findRequiredViewAsType(source, R.id.button_yes, "field 'buttonYes'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Nulls target first and then every view field. Calling unbind a second time therefore
        // finds target null and throws IllegalStateException.
        PaymentVoucherFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.imageViewBack = null;
            target.textViewCode = null;
            target.textViewDesc = null;
            target.buttonNo = null;
            target.buttonYes = null;
        }
    }
}
