/*
 * Binds the thirteen view fields of PodcastPodcasterFragment: the header, the follow controls, the
 * description, the sort button and the episode list. The constructor finds each id within the
 * source view as the stated type, passing the field name with the lookup, and writes the result
 * straight into the fragment's fields. Those fields must therefore be reachable from this package.
 * unbind clears the stored target first and then nulls each field; a second call finds no target
 * and throws IllegalStateException.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PodcastPodcasterFragment_ViewBinding implements Unbinder {

    /**
     * The bound fragment. It is null after unbind, which is the check unbind uses to reject repeat
     * calls.
     */
    public PodcastPodcasterFragment target;

    /**
     * Every id is looked up inside source, so the fragment's layout must already be inflated into
     * it.
     */
    @UiThread
    public PodcastPodcasterFragment_ViewBinding(PodcastPodcasterFragment target, View source) {
        this.target = target;
        target.layoutLoading = ViewFinder.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
        target.nestedScrollViewContainer = ViewFinder.findRequiredViewAsType(source, R.id.nested_scroll_view_container, "field 'nestedScrollViewContainer'", NestedScrollView.class);
        target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
        target.imageViewMore = ViewFinder.findRequiredViewAsType(source, R.id.image_view_more, "field 'imageViewMore'", ImageView.class);
        target.imageViewThumbnail = ViewFinder.findRequiredViewAsType(source, R.id.image_view_thumbnail, "field 'imageViewThumbnail'", ImageView.class);
        target.textViewTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
        target.textViewSubtitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_subtitle, "field 'textViewSubtitle'", TextView.class);
        // layoutFollow and textViewFollow are separate views, a FrameLayout and a TextView, and
        // each is bound on its own.
        target.layoutFollow = ViewFinder.findRequiredViewAsType(source, R.id.layout_follow, "field 'layoutFollow'", FrameLayout.class);
        target.textViewFollow = ViewFinder.findRequiredViewAsType(source, R.id.text_view_follow, "field 'textViewFollow'", TextView.class);
        target.textViewFollowedBy = ViewFinder.findRequiredViewAsType(source, R.id.text_view_followed_by, "field 'textViewFollowedBy'", TextView.class);
        target.textViewDesc = ViewFinder.findRequiredViewAsType(source, R.id.text_view_desc, "field 'textViewDesc'", TextView.class);
        // The sort button is bound as a Material FloatingActionButton.
        target.fabAllEpisodesSort = ViewFinder.findRequiredViewAsType(source, R.id.fab_all_episodes_sort, "field 'fabAllEpisodesSort'", FloatingActionButton.class);
        target.recyclerViewEpisode = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_episode, "field 'recyclerViewEpisode'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PodcastPodcasterFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            // Nulling every field drops the fragment's references to the old view hierarchy.
            target.layoutLoading = null;
            target.nestedScrollViewContainer = null;
            target.imageViewBack = null;
            target.imageViewMore = null;
            target.imageViewThumbnail = null;
            target.textViewTitle = null;
            target.textViewSubtitle = null;
            target.layoutFollow = null;
            target.textViewFollow = null;
            target.textViewFollowedBy = null;
            target.textViewDesc = null;
            target.fabAllEpisodesSort = null;
            target.recyclerViewEpisode = null;
        }
    }
}
