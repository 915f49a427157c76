/*
 * Fills the views of one payment product row into a Payment3ViewHolder and clears them again. Each
 * of the ten lookups uses the row's root view, a resource id, a label naming the holder field and
 * the expected widget class, and the result goes straight into the holder's package-visible field.
 * unbind reverses this field by field, so both lists must stay in step when a view is added to or
 * removed from the row layout.
 */
package com.obdato.musik.ui.paymentgoogleplay;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class Payment3Adapter$Payment3ViewHolder_ViewBinding implements Unbinder {
    public Payment3Adapter.Payment3ViewHolder target;

    @UiThread
    public Payment3Adapter$Payment3ViewHolder_ViewBinding(Payment3Adapter.Payment3ViewHolder target, View source) {
        this.target = target;

        // layoutItem is the view the adapter later attaches the row's click handler to.
        target.layoutItem = ViewFinder.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", FrameLayout.class);
        target.layoutDiscount = ViewFinder.findRequiredViewAsType(source, R.id.layout_discount, "field 'layoutDiscount'", FrameLayout.class);
        target.textViewDiscount = ViewFinder.findRequiredViewAsType(source, R.id.text_view_discount, "field 'textViewDiscount'", TextView.class);
        target.layoutType = ViewFinder.findRequiredViewAsType(source, R.id.layout_type, "field 'layoutType'", FrameLayout.class);
        target.textViewType = ViewFinder.findRequiredViewAsType(source, R.id.text_view_type, "field 'textViewType'", TextView.class);
        target.textViewInfoTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_info_title, "field 'textViewInfoTitle'", TextView.class);
        target.textViewInfoDesc = ViewFinder.findRequiredViewAsType(source, R.id.text_view_info_desc, "field 'textViewInfoDesc'", TextView.class);
        // layoutAmount is the block the adapter sets to GONE when a product has no discount, while
        // textViewAmountFinal is filled for every product.
        target.layoutAmount = ViewFinder.findRequiredViewAsType(source, R.id.layout_amount, "field 'layoutAmount'", RelativeLayout.class);
        target.textViewAmount = ViewFinder.findRequiredViewAsType(source, R.id.text_view_amount, "field 'textViewAmount'", TextView.class);
        target.textViewAmountFinal = ViewFinder.findRequiredViewAsType(source, R.id.text_view_amount_final, "field 'textViewAmountFinal'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local and nulling the field before clearing the views means a repeated call
        // throws at the next line rather than touching the holder again.
        Payment3Adapter.Payment3ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutItem = null;
        target.layoutDiscount = null;
        target.textViewDiscount = null;
        target.layoutType = null;
        target.textViewType = null;
        target.textViewInfoTitle = null;
        target.textViewInfoDesc = null;
        target.layoutAmount = null;
        target.textViewAmount = null;
        target.textViewAmountFinal = null;
    }
}
