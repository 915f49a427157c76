/*
 * Holds the view bindings for MyTicketsFragment, filling its four annotated view fields from an
 * inflated layout and clearing them again on unbind.
 */
package com.obdato.musik.ui.profile.mytickets;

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

public class MyTicketsFragment_ViewBinding implements Unbinder {
    public MyTicketsFragment target;

    @UiThread
    public MyTicketsFragment_ViewBinding(MyTicketsFragment target, View source) {
        // Each field is assigned through ViewFinder with its layout id, a description naming the
        // field, and the expected view class.
        this.target = target;

        target.layoutLoading = ViewFinder.findViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
        target.nestedScrollViewContainer = ViewFinder.findViewAsType(source, R.id.nested_scroll_view_container, "field 'nestedScrollViewContainer'", NestedScrollView.class);
        target.imageViewBack = ViewFinder.findViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
        target.recyclerViewMyTickets = ViewFinder.findViewAsType(source, R.id.recycler_view_my_tickets, "field 'recyclerViewMyTickets'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyTicketsFragment target = this.target;
        // A second unbind throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the views after unbinding.
        target.layoutLoading = null;
        target.nestedScrollViewContainer = null;
        target.imageViewBack = null;
        target.recyclerViewMyTickets = null;
    }
}
