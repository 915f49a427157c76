/*
 * Connects the row holder of the genre-detail other-song list to its item views, and later lets
 * them go. The constructor runs once per holder, when ButterKnife.bind in the holder's constructor
 * finds this class by its name. It looks up each of the eight views by id inside the row and
 * writes it, cast to the field's type, straight into the holder's fields. unbind undoes this: it
 * clears its own target first and then nulls each holder field, so a second call finds no target
 * and throws.
 */
package com.obdato.musik.ui.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class SearchGenreDetailOtherSongAdapter$SearchGenreDetailOtherSongViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; set by the constructor and reset to null by unbind, which uses that
   * null to refuse a repeated call.
   */
  public SearchGenreDetailOtherSongAdapter.SearchGenreDetailOtherSongViewHolder target;

  @UiThread
  public SearchGenreDetailOtherSongAdapter$SearchGenreDetailOtherSongViewHolder_ViewBinding(SearchGenreDetailOtherSongAdapter.SearchGenreDetailOtherSongViewHolder target,
      View view) {
    this.target = target;

    // The id and class passed here must agree with the row layout and the holder's field type, and
    // the quoted string names the field being filled.
    target.textViewPremium = ViewFinder.findRequiredViewAsType(view, R.id.text_view_premium, "field 'textViewPremium'", TextView.class);
    target.textViewNsp = ViewFinder.findRequiredViewAsType(view, R.id.text_view_nsp, "field 'textViewNsp'", TextView.class);
    target.imageViewThumbnail = ViewFinder.findRequiredViewAsType(view, R.id.image_view_thumbnail, "field 'imageViewThumbnail'", ImageView.class);
    target.textViewTitle = ViewFinder.findRequiredViewAsType(view, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    target.imageViewDownloadOffline = ViewFinder.findRequiredViewAsType(view, R.id.image_view_download_offline, "field 'imageViewDownloadOffline'", ImageView.class);
    target.textViewDesc = ViewFinder.findRequiredViewAsType(view, R.id.text_view_desc, "field 'textViewDesc'", TextView.class);
    target.imageViewMore = ViewFinder.findRequiredViewAsType(view, R.id.image_view_more, "field 'imageViewMore'", ImageView.class);
    target.textStreamingCt = ViewFinder.findRequiredViewAsType(view, R.id.tv_streaming_count, "field 'textStreamingCt'", LMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchGenreDetailOtherSongAdapter.SearchGenreDetailOtherSongViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are nulled, so the binder no longer points at the holder once
    // unbind has begun.
    this.target = null;

    target.textViewPremium = null;
    target.textViewNsp = null;
    target.imageViewThumbnail = null;
    target.textViewTitle = null;
    target.imageViewDownloadOffline = null;
    target.textViewDesc = null;
    target.imageViewMore = null;
    target.textStreamingCt = null;
  }
}
