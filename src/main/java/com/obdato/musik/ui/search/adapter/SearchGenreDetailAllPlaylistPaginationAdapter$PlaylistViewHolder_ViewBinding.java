/*
 * Connects a PlaylistViewHolder to the views inside one inflated playlist row, and later
 * disconnects them. The constructor looks up the thumbnail, title, description and more button in
 * source by resource id, and stores each one in the matching holder field. unbind clears those
 * fields again and works only once for each binding object.
 */
package com.obdato.musik.ui.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.ui.search.adapter.SearchGenreDetailAllPlaylistPaginationAdapter.PlaylistViewHolder;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class SearchGenreDetailAllPlaylistPaginationAdapter$PlaylistViewHolder_ViewBinding implements Unbinder {

    /**
     * Holds the bound holder until unbind sets it to null; that null is how a second unbind call
     * is detected.
     */
    public PlaylistViewHolder target;

    @UiThread
    public SearchGenreDetailAllPlaylistPaginationAdapter$PlaylistViewHolder_ViewBinding(PlaylistViewHolder target, View source) {
        this.target = target;

        target.imageViewThumbnail = ViewFinder.findRequiredViewAsType(source, R.id.image_view_thumbnail,
                "field 'imageViewThumbnail'", ImageView.class);
        target.textViewTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'",
                TextView.class);
        target.textViewDesc = ViewFinder.findRequiredViewAsType(source, R.id.text_view_desc, "field 'textViewDesc'",
                TextView.class);
        target.imageViewMore = ViewFinder.findRequiredViewAsType(source, R.id.image_view_more, "field 'imageViewMore'",
                ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The holder is copied to a local before the field is cleared, so its views can still be
        // nulled afterwards; a repeated call finds null and throws.
        PlaylistViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.imageViewThumbnail = null;
        target.textViewTitle = null;
        target.textViewDesc = null;
        target.imageViewMore = null;
    }
}
