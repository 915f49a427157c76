/*
 * Copies the name and price views of one LinkAja package row into its holder and releases them on
 * unbind.
 */
package com.obdato.musik.ui.payment.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PaymentLinkAjaAdapter$PaymentLinkAjaViewHolder_ViewBinding implements Unbinder {

    public PaymentLinkAjaAdapter.PaymentLinkAjaViewHolder target;

    @UiThread
    public PaymentLinkAjaAdapter$PaymentLinkAjaViewHolder_ViewBinding(PaymentLinkAjaAdapter.PaymentLinkAjaViewHolder target, View source) {
        this.target = target;
        target.textViewName = ViewFinder.findRequiredViewAsType(source, R.id.text_view_name, "field 'textViewName'", TextView.class);
        target.textViewPrice = ViewFinder.findRequiredViewAsType(source, R.id.text_view_price, "field 'textViewPrice'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Clearing target before the fields makes any later unbind throw IllegalStateException.
        PaymentLinkAjaAdapter.PaymentLinkAjaViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.textViewName = null;
            target.textViewPrice = null;
        }
    }
}
