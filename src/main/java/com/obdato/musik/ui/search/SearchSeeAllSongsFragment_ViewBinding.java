/*
 * Connects the five view fields of SearchSeeAllSongsFragment to an inflated view hierarchy, and
 * later clears them. The constructor looks up each id in source and casts the view to the field's
 * type. unbind releases the target and sets every field back to null.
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

public class SearchSeeAllSongsFragment_ViewBinding implements Unbinder {
    public SearchSeeAllSongsFragment target;

    @UiThread
    public SearchSeeAllSongsFragment_ViewBinding(SearchSeeAllSongsFragment target, View source) {
        this.target = target;

        target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
        target.textViewTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
        target.layoutLoading = ViewFinder.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
        target.nestedScrollViewContainer = ViewFinder.findRequiredViewAsType(source, R.id.nested_scroll_view_container, "field 'nestedScrollViewContainer'", NestedScrollView.class);
        target.recyclerViewSong = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_song, "field 'recyclerViewSong'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is detached before its fields are cleared, so a second call hits the null
        // check and throws IllegalStateException.
        SearchSeeAllSongsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageViewBack = null;
        target.textViewTitle = null;
        target.layoutLoading = null;
        target.nestedScrollViewContainer = null;
        target.recyclerViewSong = null;
    }
}
