/*
 * Fills the album fragment's view fields by looking up each id in the given root view, and clears
 * them again in unbind. The constructor has to run on the inflated layout before those fields are
 * used. unbind can succeed only once: it sets target to null, so a second call throws
 * IllegalStateException instead of clearing fields again.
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

public class DetailSectionAlbumFragment_ViewBinding implements Unbinder {
    public DetailSectionAlbumFragment target;

    @UiThread
    public DetailSectionAlbumFragment_ViewBinding(DetailSectionAlbumFragment target, View source) {
        this.target = target;

        target.imageViewBack = ViewFinder.findViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
        target.textViewTitle = ViewFinder.findViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
        target.layoutLoading = ViewFinder.findViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
        target.nestedScrollViewContainer = ViewFinder.findViewAsType(source, R.id.nested_scroll_view_container, "field 'nestedScrollViewContainer'", NestedScrollView.class);
        target.recyclerViewPlaylist = ViewFinder.findViewAsType(source, R.id.recycler_view_playlist, "field 'recyclerViewPlaylist'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailSectionAlbumFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageViewBack = null;
        target.textViewTitle = null;
        target.layoutLoading = null;
        target.nestedScrollViewContainer = null;
        target.recyclerViewPlaylist = null;
    }
}
