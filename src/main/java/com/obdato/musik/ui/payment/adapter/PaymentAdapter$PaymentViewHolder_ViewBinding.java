/*
 * Copies the five views of one payment row, including the arc view and the LinkAja logo, into a
 * PaymentViewHolder and releases them on unbind. The holder's constructor triggers this binding
 * through ButterKnife.bind.
 */
package com.obdato.musik.ui.payment.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.ArcColorView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PaymentAdapter$PaymentViewHolder_ViewBinding implements Unbinder {

    public PaymentAdapter.PaymentViewHolder target;

    @UiThread
    public PaymentAdapter$PaymentViewHolder_ViewBinding(PaymentAdapter.PaymentViewHolder target, View source) {
        this.target = target;
        target.textViewTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
        target.textViewDesc = ViewFinder.findRequiredViewAsType(source, R.id.text_view_desc, "field 'textViewDesc'", TextView.class);
        target.buttonBuy = ViewFinder.findRequiredViewAsType(source, R.id.button_buy, "field 'buttonBuy'", Button.class);
        target.arcColorView = ViewFinder.findRequiredViewAsType(source, R.id.arc_color_view, "field 'arcColorView'", ArcColorView.class);
        target.imageViewLinkAja = ViewFinder.findRequiredViewAsType(source, R.id.image_view_linkaja, "field 'imageViewLinkAja'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Clearing target before the fields means a repeated unbind throws IllegalStateException
        // instead of nulling twice.
        PaymentAdapter.PaymentViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.textViewTitle = null;
            target.textViewDesc = null;
            target.buttonBuy = null;
            target.arcColorView = null;
            target.imageViewLinkAja = null;
        }
    }
}
