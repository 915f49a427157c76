/*
 * Binds the three view fields of a ShopInventoryFragment from its root view and sets them back to
 * null on unbind, after which that binding cannot be unbound again.
 */
package com.obdato.musik.ui.gifting;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class ShopInventoryFragment_ViewBinding implements Unbinder {

    public ShopInventoryFragment target;

    @UiThread
    public ShopInventoryFragment_ViewBinding(ShopInventoryFragment target, View source) {
        this.target = target;

        // Each lookup passes the view id, a label naming the field being filled, and the expected
        // view class.
        target.layoutLoading = ViewFinder.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
        target.nestedScrollViewContainer = ViewFinder.findRequiredViewAsType(source, R.id.nested_scroll_view_container, "field 'nestedScrollViewContainer'", NestedScrollView.class);
        target.recyclerViewInventory = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_inventory, "field 'recyclerViewInventory'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Nulling target before the fields makes a repeated unbind throw IllegalStateException;
        // after unbind the fragment's view fields are null.
        ShopInventoryFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.layoutLoading = null;
        target.nestedScrollViewContainer = null;
        target.recyclerViewInventory = null;
    }
}
