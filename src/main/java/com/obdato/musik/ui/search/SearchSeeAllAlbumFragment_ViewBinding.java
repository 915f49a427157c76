/*
 * Connects the album search screen's view fields to the views in its inflated layout, and later
 * clears them. The constructor finds each of the five views by id inside the source view as the
 * expected type and stores it in the matching field of the target. unbind sets those fields back
 * to null and drops the target, so it may run only once per binding.
 */
package com.obdato.musik.ui.search;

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

public class SearchSeeAllAlbumFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; null afterwards marks the binding as cleared.
     */
    public SearchSeeAllAlbumFragment target;

    @UiThread
    public SearchSeeAllAlbumFragment_ViewBinding(SearchSeeAllAlbumFragment target, View source) {
        this.target = target;

        target.imageViewBack = ViewFinder.findViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
        target.textViewTitle = ViewFinder.findViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
        target.layoutLoading = ViewFinder.findViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
        target.nestedScrollViewContainer = ViewFinder.findViewAsType(source, R.id.nested_scroll_view_container, "field 'nestedScrollViewContainer'", NestedScrollView.class);
        target.recyclerViewAlbum = ViewFinder.findViewAsType(source, R.id.recycler_view_album, "field 'recyclerViewAlbum'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchSeeAllAlbumFragment target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageViewBack = null;
        target.textViewTitle = null;
        target.layoutLoading = null;
        target.nestedScrollViewContainer = null;
        target.recyclerViewAlbum = null;
    }
}
