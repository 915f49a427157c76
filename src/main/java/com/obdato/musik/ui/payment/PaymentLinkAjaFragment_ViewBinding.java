/*
 * Connects PaymentLinkAjaFragment's four view fields to an inflated layout and releases them
 * again. The constructor looks up each id in source as a required view of the stated type and
 * assigns it to the target. unbind nulls the same fields and drops the target, so it can run only
 * once.
 */
package com.obdato.musik.ui.payment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PaymentLinkAjaFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null means the bindings have already been cleared.
     */
    public PaymentLinkAjaFragment target;

    @UiThread
    public PaymentLinkAjaFragment_ViewBinding(PaymentLinkAjaFragment target, View source) {
        this.target = target;

        // The field description string labels the lookup, so an absent or mistyped view can be
        // traced to its field.
        target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
        target.layoutLoading = ViewFinder.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
        target.nestedScrollViewContainer = ViewFinder.findRequiredViewAsType(source, R.id.nested_scroll_view_container, "field 'nestedScrollViewContainer'", NestedScrollView.class);
        target.recyclerViewPaymentLinkAja = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_payment_linkaja, "field 'recyclerViewPaymentLinkAja'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaymentLinkAjaFragment target = this.target;
        // A second unbind throws IllegalStateException instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field lets the fragment drop its references to the old view tree.
        target.imageViewBack = null;
        target.layoutLoading = null;
        target.nestedScrollViewContainer = null;
        target.recyclerViewPaymentLinkAja = null;
    }
}
