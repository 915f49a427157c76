/*
 * Fills the four view fields of a Payment2OperatorAdapter row holder from an inflated row view,
 * and clears them again later. The constructor looks up each view by id under source, typed as its
 * widget class, and assigns it to the matching holder field. unbind drops the holder reference and
 * nulls those fields.
 */
package com.obdato.musik.ui.payment.payment2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class Payment2OperatorAdapter$Payment2OperatorViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; it is null once unbind has run.
     */
    public Payment2OperatorAdapter.Payment2OperatorViewHolder target;

    @UiThread
    public Payment2OperatorAdapter$Payment2OperatorViewHolder_ViewBinding(Payment2OperatorAdapter.Payment2OperatorViewHolder target, View source) {
        this.target = target;

        target.layoutItem = ViewFinder.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", LinearLayout.class);
        target.imageViewLogo = ViewFinder.findRequiredViewAsType(source, R.id.image_view_logo, "field 'imageViewLogo'", ImageView.class);
        target.textViewName = ViewFinder.findRequiredViewAsType(source, R.id.text_view_name, "field 'textViewName'", TextView.class);
        target.textViewPrice = ViewFinder.findRequiredViewAsType(source, R.id.text_view_price, "field 'textViewPrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Payment2OperatorAdapter.Payment2OperatorViewHolder target = this.target;
        // A second unbind call finds target already null and throws, so each binding can be
        // unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutItem = null;
        target.imageViewLogo = null;
        target.textViewName = null;
        target.textViewPrice = null;
    }
}
