/*
 * Binds the six view fields of Payment2OperatorFragment from its root view and clears them again.
 * The constructor looks up the back image, loading layout, scroll container, package and price
 * texts and operator RecyclerView by id under source, each typed as its widget class. unbind
 * releases the fragment reference and nulls each field.
 */
package com.obdato.musik.ui.payment.payment2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class Payment2OperatorFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which marks this binding as cleared.
     */
    public Payment2OperatorFragment target;

    @UiThread
    public Payment2OperatorFragment_ViewBinding(Payment2OperatorFragment target, View source) {
        this.target = target;

        target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
        target.layoutLoading = ViewFinder.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
        target.nestedScrollViewContainer = ViewFinder.findRequiredViewAsType(source, R.id.nested_scroll_view_container, "field 'nestedScrollViewContainer'", NestedScrollView.class);
        target.textViewPackage = ViewFinder.findRequiredViewAsType(source, R.id.text_view_package, "field 'textViewPackage'", TextView.class);
        target.textViewPrice = ViewFinder.findRequiredViewAsType(source, R.id.text_view_price, "field 'textViewPrice'", TextView.class);
        target.recyclerViewPayment2Operator = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_payment2_operator, "field 'recyclerViewPayment2Operator'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Payment2OperatorFragment target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields, so the binding no longer holds the fragment.
        this.target = null;

        target.imageViewBack = null;
        target.layoutLoading = null;
        target.nestedScrollViewContainer = null;
        target.textViewPackage = null;
        target.textViewPrice = null;
        target.recyclerViewPayment2Operator = null;
    }
}
