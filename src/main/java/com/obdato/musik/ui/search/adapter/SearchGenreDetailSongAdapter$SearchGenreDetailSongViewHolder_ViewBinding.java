/*
 * Connects the row holder of the genre-detail song list to its six item views. The constructor
 * runs when ButterKnife.bind finds this class by its name. It looks up each view by id in the row
 * and writes it, cast to the field's type, into the holder. unbind drops the target first, then
 * nulls each field, and throws if the bindings were already cleared.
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

public class SearchGenreDetailSongAdapter$SearchGenreDetailSongViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind, which relies on that null to detect a
   * second call.
   */
  public SearchGenreDetailSongAdapter.SearchGenreDetailSongViewHolder target;

  @UiThread
  public SearchGenreDetailSongAdapter$SearchGenreDetailSongViewHolder_ViewBinding(SearchGenreDetailSongAdapter.SearchGenreDetailSongViewHolder target,
      View view) {
    this.target = target;

    target.imageViewThumbnail = ViewFinder.findRequiredViewAsType(view, R.id.image_view_thumbnail, "field 'imageViewThumbnail'", ImageView.class);
    target.textViewTitle = ViewFinder.findRequiredViewAsType(view, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    target.textViewDesc = ViewFinder.findRequiredViewAsType(view, R.id.text_view_desc, "field 'textViewDesc'", TextView.class);
    target.textViewPremium = ViewFinder.findRequiredViewAsType(view, R.id.text_view_premium, "field 'textViewPremium'", TextView.class);
    target.textViewNsp = ViewFinder.findRequiredViewAsType(view, R.id.text_view_nsp, "field 'textViewNsp'", TextView.class);
    // The streaming count view is cast to the app's own LMTextView type, matching the holder's
    // field.
    target.textStreamingCt = ViewFinder.findRequiredViewAsType(view, R.id.tv_streaming_count, "field 'textStreamingCt'", LMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchGenreDetailSongAdapter.SearchGenreDetailSongViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewThumbnail = null;
    target.textViewTitle = null;
    target.textViewDesc = null;
    target.textViewPremium = null;
    target.textViewNsp = null;
    target.textStreamingCt = null;
  }
}
