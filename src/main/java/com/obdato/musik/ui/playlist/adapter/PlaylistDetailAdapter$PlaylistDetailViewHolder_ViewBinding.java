/*
 * Wires the nine views of one playlist song row into a PlaylistDetailViewHolder. The constructor
 * finds each view by id inside the row view and writes it into the matching holder field, so the
 * badges, thumbnail, title, description, download icon, more button and streaming count are ready
 * right after ButterKnife.bind returns. unbind reverses this by clearing target and then setting
 * every field back to null, and it may run only once.
 */
package com.obdato.musik.ui.playlist.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PlaylistDetailAdapter$PlaylistDetailViewHolder_ViewBinding implements Unbinder {
  public PlaylistDetailAdapter.PlaylistDetailViewHolder target;

  @UiThread
  public PlaylistDetailAdapter$PlaylistDetailViewHolder_ViewBinding(
      PlaylistDetailAdapter.PlaylistDetailViewHolder target, View source) {
    this.target = target;

    target.textViewPremium = ViewFinder.findRequiredViewAsType(source, R.id.text_view_premium, "field 'textViewPremium'", TextView.class);
    target.textViewNsp = ViewFinder.findRequiredViewAsType(source, R.id.text_view_nsp, "field 'textViewNsp'", TextView.class);
    target.textViewExclusive = ViewFinder.findRequiredViewAsType(source, R.id.text_view_exclusive, "field 'textViewExclusive'", TextView.class);
    target.imageViewThumbnail = ViewFinder.findRequiredViewAsType(source, R.id.image_view_thumbnail, "field 'imageViewThumbnail'", ImageView.class);
    target.textViewTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    target.imageViewDownloadOffline = ViewFinder.findRequiredViewAsType(source, R.id.image_view_download_offline, "field 'imageViewDownloadOffline'", ImageView.class);
    target.textViewDesc = ViewFinder.findRequiredViewAsType(source, R.id.text_view_desc, "field 'textViewDesc'", TextView.class);
    target.imageViewMore = ViewFinder.findRequiredViewAsType(source, R.id.image_view_more, "field 'imageViewMore'", ImageView.class);
    // Unlike the other fields, this one is typed as LMTextView, the custom text view the holder
    // declares for the streaming count.
    target.textStreamingCt = ViewFinder.findRequiredViewAsType(source, R.id.tv_streaming_count, "field 'textStreamingCt'", LMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaylistDetailAdapter.PlaylistDetailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated call fail the check above instead of
    // touching a released holder.
    this.target = null;

    target.textViewPremium = null;
    target.textViewNsp = null;
    target.textViewExclusive = null;
    target.imageViewThumbnail = null;
    target.textViewTitle = null;
    target.imageViewDownloadOffline = null;
    target.textViewDesc = null;
    target.imageViewMore = null;
    target.textStreamingCt = null;
  }
}
