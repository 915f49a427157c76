/*
 * Connects each widget field of a PodcastEpisodeViewHolder to its view in an inflated row, and
 * later clears those fields. The constructor looks up nine views by id under the given source view
 * and stores them on the target holder. unbind() nulls the same nine fields and drops the target
 * reference. A binding can be cleared only once: a second unbind() call finds the target already
 * null and throws IllegalStateException.
 */
package com.obdato.musik.ui.podcast.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PodcasterEpisodeAdapter$PodcastEpisodeViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled here; unbind() sets this to null, which is how a repeated
     * unbind is detected.
     */
    public PodcasterEpisodeAdapter.PodcastEpisodeViewHolder target;

    @UiThread
    public PodcasterEpisodeAdapter$PodcastEpisodeViewHolder_ViewBinding(PodcasterEpisodeAdapter.PodcastEpisodeViewHolder target, View source) {
        this.target = target;

        // Each lookup passes the view id, a label naming the holder field, and the expected widget
        // class, so the result can be assigned to the typed field directly.
        target.imageViewThumbnail = ViewFinder.findRequiredView(source, R.id.image_view_thumbnail, "field 'imageViewThumbnail'", ImageView.class);
        target.textViewDate = ViewFinder.findRequiredView(source, R.id.text_view_date, "field 'textViewDate'", TextView.class);
        target.textViewTitle = ViewFinder.findRequiredView(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
        target.textViewDesc = ViewFinder.findRequiredView(source, R.id.text_view_desc, "field 'textViewDesc'", TextView.class);
        target.imageViewPlay = ViewFinder.findRequiredView(source, R.id.image_view_play, "field 'imageViewPlay'", ImageView.class);
        target.progressBarTimer = ViewFinder.findRequiredView(source, R.id.progress_bar_timer, "field 'progressBarTimer'", ProgressBar.class);
        target.textViewTimer = ViewFinder.findRequiredView(source, R.id.text_view_timer, "field 'textViewTimer'", TextView.class);
        target.imageViewFavorite = ViewFinder.findRequiredView(source, R.id.image_view_favorite, "field 'imageViewFavorite'", ImageView.class);
        target.imageViewMore = ViewFinder.findRequiredView(source, R.id.image_view_more, "field 'imageViewMore'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before the shared reference is cleared, so the fields below can still
        // be nulled through it.
        PodcasterEpisodeAdapter.PodcastEpisodeViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the same nine fields the constructor set, in the same order.
        target.imageViewThumbnail = null;
        target.textViewDate = null;
        target.textViewTitle = null;
        target.textViewDesc = null;
        target.imageViewPlay = null;
        target.progressBarTimer = null;
        target.textViewTimer = null;
        target.imageViewFavorite = null;
        target.imageViewMore = null;
    }
}
