/*
 * Binds and releases seven view fields of PlaylistFragment. The constructor looks up each one by
 * id in the inflated layout and assigns it to the fragment. unbind clears target and then nulls
 * every field. A second unbind finds target null and throws IllegalStateException, so each binding
 * may be released only once. Any code in the fragment that runs after unbind sees these fields as
 * null.
 */
package com.obdato.musik.ui.playlist;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PlaylistFragment_ViewBinding implements Unbinder {
    /**
     * The Target.
     */
    public PlaylistFragment target;

    @UiThread
    public PlaylistFragment_ViewBinding(PlaylistFragment target, View source) {
        this.target = target;

        // Assigned directly from another class, so these fields cannot be private and the fragment
        // must share this package.
        target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
        target.layoutLoading = ViewFinder.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
        target.nestedScrollViewContainer = ViewFinder.findRequiredViewAsType(source, R.id.nested_scroll_view_container, "field 'nestedScrollViewContainer'", NestedScrollView.class);
        target.recyclerViewPlaylist = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_playlist, "field 'recyclerViewPlaylist'", RecyclerView.class);
        target.buttonCreatePlaylist = ViewFinder.findRequiredViewAsType(source, R.id.button_create_playlist, "field 'buttonCreatePlaylist'", Button.class);
        target.layoutEmpty = ViewFinder.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", FrameLayout.class);
        target.layoutEmptyCreatePlaylist = ViewFinder.findRequiredViewAsType(source, R.id.layout_empty_create_playlist, "field 'layoutEmptyCreatePlaylist'", FrameLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PlaylistFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields are nulled, so the null check above is what rejects
        // a repeated unbind.
        this.target = null;

        target.imageViewBack = null;
        target.layoutLoading = null;
        target.nestedScrollViewContainer = null;
        target.recyclerViewPlaylist = null;
        target.buttonCreatePlaylist = null;
        target.layoutEmpty = null;
        target.layoutEmptyCreatePlaylist = null;
    }
}
