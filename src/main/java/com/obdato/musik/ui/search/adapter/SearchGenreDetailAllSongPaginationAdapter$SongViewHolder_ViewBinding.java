/*
 * Attaches the seven views of one song row to a SongViewHolder, and detaches them again. The
 * constructor finds each view under source by id and stores it in the matching holder field,
 * including the premium and nsp labels and the offline download icon. unbind nulls every field and
 * can be called only once, because it clears target first and throws when target is already null.
 */
package com.obdato.musik.ui.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.ui.search.adapter.SearchGenreDetailAllSongPaginationAdapter.SongViewHolder;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class SearchGenreDetailAllSongPaginationAdapter$SongViewHolder_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until the first unbind, and the only record of which holder to
     * clear.
     */
    public SongViewHolder target;

    @UiThread
    public SearchGenreDetailAllSongPaginationAdapter$SongViewHolder_ViewBinding(SongViewHolder target, View source) {
        this.target = target;

        target.textViewPremium = ViewFinder.findRequiredViewAsType(source, R.id.text_view_premium, "field 'textViewPremium'",
                TextView.class);
        target.textViewNsp = ViewFinder.findRequiredViewAsType(source, R.id.text_view_nsp, "field 'textViewNsp'",
                TextView.class);
        target.imageViewThumbnail = ViewFinder.findRequiredViewAsType(source, R.id.image_view_thumbnail,
                "field 'imageViewThumbnail'", ImageView.class);
        target.textViewTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'",
                TextView.class);
        target.imageViewDownloadOffline = ViewFinder.findRequiredViewAsType(source, R.id.image_view_download_offline,
                "field 'imageViewDownloadOffline'", ImageView.class);
        target.textViewDesc = ViewFinder.findRequiredViewAsType(source, R.id.text_view_desc, "field 'textViewDesc'",
                TextView.class);
        target.imageViewMore = ViewFinder.findRequiredViewAsType(source, R.id.image_view_more, "field 'imageViewMore'",
                ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Keeps a local copy so the fields can be nulled after this.target is reset.
        SongViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.textViewPremium = null;
        target.textViewNsp = null;
        target.imageViewThumbnail = null;
        target.textViewTitle = null;
        target.imageViewDownloadOffline = null;
        target.textViewDesc = null;
        target.imageViewMore = null;
    }
}
