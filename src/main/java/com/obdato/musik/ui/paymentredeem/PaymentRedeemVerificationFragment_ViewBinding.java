/*
 * Connects the fragment's seven view fields to views in the inflated layout and clears them again.
 * The constructor looks each view up by id and expected type. It passes the quoted field name as a
 * description, which the lookup can use if a view is missing or of another class. unbind releases
 * every field and may run only once per binding.
 */
package com.obdato.musik.ui.paymentredeem;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;

import com.obdato.musik.view.PinView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PaymentRedeemVerificationFragment_ViewBinding implements Unbinder {
    public PaymentRedeemVerificationFragment target;

    @UiThread
    public PaymentRedeemVerificationFragment_ViewBinding(PaymentRedeemVerificationFragment target, View source) {
        // The target is kept so unbind can later null the same fields.
        this.target = target;
        
        target.layoutRoot = ViewFinder.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", CoordinatorLayout.class);
        target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
        target.textViewMessage = ViewFinder.findRequiredViewAsType(source, R.id.text_view_message, "field 'textViewMessage'", TextView.class);
        target.pinView = ViewFinder.findRequiredViewAsType(source, R.id.pin_view, "field 'pinView'", PinView.class);
        target.buttonVerification = ViewFinder.findRequiredViewAsType(source, R.id.button_verification, "field 'buttonVerification'", Button.class);
        target.textViewTimer = ViewFinder.findRequiredViewAsType(source, R.id.text_view_timer, "field 'textViewTimer'", TextView.class);
        target.textViewResend = ViewFinder.findRequiredViewAsType(source, R.id.text_view_resend, "field 'textViewResend'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PaymentRedeemVerificationFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes the one-call rule hold even if a later line
        // fails.
        this.target = null;

        // Nulling the fields drops the fragment's references to views from a layout that is being
        // torn down.
        target.layoutRoot  = null;
        target.imageViewBack = null;
        target.textViewMessage = null;
        target.pinView = null;
        target.buttonVerification = null;
        target.textViewTimer = null;
        target.textViewResend = null;
    }
}
