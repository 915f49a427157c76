/*
 * Connects PodcastGenreFragment's eight view fields to their views by id, and disconnects them
 * again. The constructor looks up each id in the source view, passing the field's name along with
 * the lookup, and assigns the typed result. unbind then nulls every field and the stored target,
 * so each of the two steps is used once, in that order.
 */
package com.obdato.musik.ui.podcast;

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

public class PodcastGenreFragment_ViewBinding implements Unbinder {

    /**
     * The fragment whose fields are bound. unbind clears it, and that null is how a second unbind
     * is detected.
     */
    public PodcastGenreFragment target;

    @UiThread
    public PodcastGenreFragment_ViewBinding(PodcastGenreFragment target, View source) {
        this.target = target;

        // Each lookup asks for a view of the given class, so every id and type here must match the
        // layout.
        target.layoutLoading = ViewFinder.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
        target.nestedScrollViewContainer = ViewFinder.findRequiredViewAsType(source, R.id.nested_scroll_view_container, "field 'nestedScrollViewContainer'", NestedScrollView.class);
        target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
        target.textViewTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
        target.textViewPopularPodcasts = ViewFinder.findRequiredViewAsType(source, R.id.text_view_popular_podcasts, "field 'textViewPopularPodcasts'", TextView.class);
        target.recyclerViewPopular = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_popular, "field 'recyclerViewPopular'", RecyclerView.class);
        target.recyclerViewFollowed = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_followed, "field 'recyclerViewFollowed'", RecyclerView.class);
        target.recyclerViewAll = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_all, "field 'recyclerViewAll'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PodcastGenreFragment target = this.target;
        if (target == null) {
            // Calling unbind a second time is an error, not a silent no-op.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target is cleared before its fields, so the binding no longer refers to the
            // fragment.
            this.target = null;

            target.layoutLoading = null;
            target.nestedScrollViewContainer = null;
            target.imageViewBack = null;
            target.textViewTitle = null;
            target.textViewPopularPodcasts = null;
            target.recyclerViewPopular = null;
            target.recyclerViewFollowed = null;
            target.recyclerViewAll = null;
        }
    }
}
