/*
 * Fills and clears the three widget fields of a PodcastGridViewHolder. The constructor finds the
 * thumbnail, title and description views under source by id and assigns them to the target holder.
 * unbind() nulls the same fields and the target reference, and a second call throws
 * IllegalStateException.
 */
package com.obdato.musik.ui.podcast.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PodcasterGridAdapter$PodcastGridViewHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind(), which marks this binding as cleared.
     */
    public PodcasterGridAdapter.PodcastGridViewHolder target;

    @UiThread
    public PodcasterGridAdapter$PodcastGridViewHolder_ViewBinding(PodcasterGridAdapter.PodcastGridViewHolder target, View source) {
        this.target = target;

        // Each lookup passes the id, a label naming the holder field, and the expected widget
        // class.
        target.imageViewThumbnail = ViewFinder.findRequiredView(source, R.id.image_view_thumbnail, "field 'imageViewThumbnail'", ImageView.class);
        target.textViewTitle = ViewFinder.findRequiredView(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
        target.textViewDesc = ViewFinder.findRequiredView(source, R.id.text_view_desc, "field 'textViewDesc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy keeps the holder reachable for nulling its fields after the shared
        // reference is cleared.
        PodcasterGridAdapter.PodcastGridViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageViewThumbnail = null;
        target.textViewTitle = null;
        target.textViewDesc = null;
    }
}
