/*
 * Looks up the scroll container, back image and ticket-detail list in the given root view and
 * stores them in the fragment's fields. unbind sets those fields back to null and releases the
 * fragment.
 */
package com.obdato.musik.ui.profile.mytickets;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class MyTicketsDetailFragment_ViewBinding implements Unbinder {
  public MyTicketsDetailFragment target;

  @UiThread
  public MyTicketsDetailFragment_ViewBinding(MyTicketsDetailFragment target, View source) {
    this.target = target;

    target.nestedScrollViewContainer = ViewFinder.findRequiredViewAsType(source, R.id.nested_scroll_view_container, "field 'nestedScrollViewContainer'", NestedScrollView.class);
    target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
    target.recyclerViewMyTicketsDetail = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_my_tickets_detail, "field 'recyclerViewMyTicketsDetail'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTicketsDetailFragment target = this.target;
    // The first call nulls target, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nestedScrollViewContainer = null;
    target.imageViewBack = null;
    target.recyclerViewMyTicketsDetail = null;
  }
}
