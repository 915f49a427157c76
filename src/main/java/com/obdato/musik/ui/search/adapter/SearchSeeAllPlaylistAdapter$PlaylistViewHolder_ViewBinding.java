/*
 * Fills the five view fields of a playlist row holder, including the "by" line, from its inflated
 * layout and clears them later. Each view is looked up by resource id under the source view,
 * together with a field label and the widget class it must be, and is written directly into the
 * holder. unbind can succeed only once, because it drops its reference to the holder before
 * nulling the fields and throws when that reference is already gone.
 */
package com.obdato.musik.ui.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class SearchSeeAllPlaylistAdapter$PlaylistViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. A null value signals that the views were already
     * released.
     */
    public SearchSeeAllPlaylistAdapter.PlaylistViewHolder target;

    @UiThread
    public SearchSeeAllPlaylistAdapter$PlaylistViewHolder_ViewBinding(SearchSeeAllPlaylistAdapter.PlaylistViewHolder target, View source) {
        this.target = target;
        target.imageViewThumbnail = ViewFinder.findRequiredViewAsType(source, R.id.image_view_thumbnail,
            "field 'imageViewThumbnail'", ImageView.class);
        target.textViewTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_title,
            "field 'textViewTitle'", TextView.class);
        target.textViewDesc = ViewFinder.findRequiredViewAsType(source, R.id.text_view_desc,
            "field 'textViewDesc'", TextView.class);
        target.textViewBy = ViewFinder.findRequiredViewAsType(source, R.id.text_view_by,
                "field 'textViewBy'", TextView.class);
        target.imageViewMore = ViewFinder.findRequiredViewAsType(source, R.id.image_view_more,
            "field 'imageViewMore'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchSeeAllPlaylistAdapter.PlaylistViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // With these cleared, the holder keeps no references to the row's views after unbinding.
        target.imageViewThumbnail = null;
        target.textViewTitle = null;
        target.textViewDesc = null;
        target.textViewBy = null;
        target.imageViewMore = null;
    }
}
