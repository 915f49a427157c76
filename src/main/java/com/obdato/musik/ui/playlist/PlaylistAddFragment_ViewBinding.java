/*
 * Fills the seven view fields of PlaylistAddFragment from a root view and clears them again. The
 * constructor looks up each id in source and casts the view to the field's type, passing a label
 * that names the field. unbind nulls the same fields and works only once, since a second call
 * finds target already null and throws IllegalStateException.
 */
package com.obdato.musik.ui.playlist;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PlaylistAddFragment_ViewBinding implements Unbinder {
    public PlaylistAddFragment target;

    @UiThread
    public PlaylistAddFragment_ViewBinding(PlaylistAddFragment target, View source) {
        this.target = target;

        // Each id here matches the @BindView annotation on the field it fills in
        // PlaylistAddFragment.
        target.layoutLoading = ViewFinder.findViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
        target.nestedScrollViewContainer = ViewFinder.findViewAsType(source, R.id.nested_scroll_view_container, "field 'nestedScrollViewContainer'", NestedScrollView.class);
        target.imageViewBack = ViewFinder.findViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
        target.cardViewSearch = ViewFinder.findViewAsType(source, R.id.card_view_search, "field 'cardViewSearch'", CardView.class);
        target.textViewSongRecommenations = ViewFinder.findViewAsType(source, R.id.text_view_song_recommendations, "field 'textViewSongRecommenations'", TextView.class);
        target.cardViewPlaylistAdd = ViewFinder.findViewAsType(source, R.id.card_view_playlist_add, "field 'cardViewPlaylistAdd'", CardView.class);
        target.recyclerViewAdd = ViewFinder.findViewAsType(source, R.id.recycler_view_playlist_add, "field 'recyclerViewAdd'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlaylistAddFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, which marks this binding as used so a later unbind
        // call throws.
        this.target = null;

        target.layoutLoading = null;
        target.nestedScrollViewContainer = null;
        target.imageViewBack = null;
        target.cardViewSearch = null;
        target.textViewSongRecommenations = null;
        target.cardViewPlaylistAdd = null;
        target.recyclerViewAdd = null;
    }
}
