/*
 * Wires the seven views of a song row into a song holder when the row is created, and nulls them
 * all again on unbind. The constructor records the holder so that unbind can find it later, and
 * unbind must run at most once per binding. Each lookup passes the row view, the view id, a label
 * naming the target field, and the class the view is expected to have.
 */
package com.obdato.musik.ui.section.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class SectionSongAdapter$SongViewHolder_ViewBinding implements Unbinder {
    @Override
    @CallSuper
    public void unbind() {
        SectionSongAdapter.SongViewHolder holder = this.holder;
        // Unbind can run only once per binding; a repeated call lands here because the holder was
        // already set to null.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The holder reference is cleared before its fields, so the binding no longer points
            // at the holder even while its views are being released.
            this.holder = null;
            holder.textViewPremium = null;
            holder.textViewNsp = null;
            holder.imageViewThumbnail = null;
            holder.textViewTitle = null;
            holder.imageViewDownloadOffline = null;
            holder.textViewDesc = null;
            holder.imageViewMore = null;
        }
    }

    @UiThread
    public SectionSongAdapter$SongViewHolder_ViewBinding(SectionSongAdapter.SongViewHolder holder, View source) {
        this.holder = holder;
        // Every view is looked up in the row passed in as source, so source must be the inflated
        // song row layout that holds all seven ids.
        holder.textViewPremium = ViewFinder.findRequiredViewAsType(source, R.id.text_view_premium, "field 'textViewPremium'", TextView.class);
        holder.textViewNsp = ViewFinder.findRequiredViewAsType(source, R.id.text_view_nsp, "field 'textViewNsp'", TextView.class);
        holder.imageViewThumbnail = ViewFinder.findRequiredViewAsType(source, R.id.image_view_thumbnail, "field 'imageViewThumbnail'", ImageView.class);
        holder.textViewTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
        holder.imageViewDownloadOffline = ViewFinder.findRequiredViewAsType(source, R.id.image_view_download_offline, "field 'imageViewDownloadOffline'", ImageView.class);
        holder.textViewDesc = ViewFinder.findRequiredViewAsType(source, R.id.text_view_desc, "field 'textViewDesc'", TextView.class);
        holder.imageViewMore = ViewFinder.findRequiredViewAsType(source, R.id.image_view_more, "field 'imageViewMore'", ImageView.class);
    }

    public SectionSongAdapter.SongViewHolder holder;
}
