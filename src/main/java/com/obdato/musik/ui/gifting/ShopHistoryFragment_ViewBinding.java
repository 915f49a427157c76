/*
 * Binds the six view fields of a ShopHistoryFragment. The constructor fills each field from the
 * given root view, and unbind sets them all back to null. unbind can run only once per binding
 * instance.
 */
package com.obdato.musik.ui.gifting;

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

public class ShopHistoryFragment_ViewBinding implements Unbinder {

    public ShopHistoryFragment target;

    @UiThread
    public ShopHistoryFragment_ViewBinding(ShopHistoryFragment target, View source) {
        this.target = target;

        // Each lookup passes the view id, a label naming the field being filled, and the class the
        // view is expected to have.
        target.layoutLoading = ViewFinder.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
        target.nestedScrollViewContainer = ViewFinder.findRequiredViewAsType(source, R.id.nested_scroll_view_container, "field 'nestedScrollViewContainer'", NestedScrollView.class);
        target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
        target.recyclerViewHistory = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_history, "field 'recyclerViewHistory'", RecyclerView.class);
        target.textViewRemainingToken = ViewFinder.findRequiredViewAsType(source, R.id.text_view_remaining_token, "field 'textViewRemainingToken'", TextView.class);
        target.textViewRemainingAppreciation = ViewFinder.findRequiredViewAsType(source, R.id.text_view_remaining_appreciation, "field 'textViewRemainingAppreciation'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Clearing target before the fields makes a second unbind throw IllegalStateException.
        // After unbind the fragment's view fields are null, so dereferencing them fails.
        ShopHistoryFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.layoutLoading = null;
        target.nestedScrollViewContainer = null;
        target.imageViewBack = null;
        target.recyclerViewHistory = null;
        target.textViewRemainingToken = null;
        target.textViewRemainingAppreciation = null;
    }
}
