/*
 * Binds the back arrow, title, loading layout, scroll container and playlist list of
 * DetailSectionPlaylistFragment from a source view, and clears them again in unbind. The ids match
 * the fragment's @BindView annotations.
 */
package com.obdato.musik.ui.section;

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

public class DetailSectionPlaylistFragment_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and the first unbind. unbind uses null to detect a repeated
     * call.
     */
    public DetailSectionPlaylistFragment target;

    @UiThread
    public DetailSectionPlaylistFragment_ViewBinding(DetailSectionPlaylistFragment target, View source) {
        this.target = target;

        // Each view is looked up by id in source and typed as the given class. The string names
        // the target field.
        target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
        target.textViewTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
        target.layoutLoading = ViewFinder.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
        target.nestedScrollViewContainer = ViewFinder.findRequiredViewAsType(source, R.id.nested_scroll_view_container, "field 'nestedScrollViewContainer'", NestedScrollView.class);
        target.recyclerViewPlaylist = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_playlist, "field 'recyclerViewPlaylist'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailSectionPlaylistFragment target = this.target;
        // A repeated unbind throws IllegalStateException rather than clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are nulled, so this binding no longer holds
        // the fragment.
        this.target = null;

        target.imageViewBack = null;
        target.textViewTitle = null;
        target.layoutLoading = null;
        target.nestedScrollViewContainer = null;
        target.recyclerViewPlaylist = null;
    }
}
