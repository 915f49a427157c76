/*
 * Binds the eight views of a song search-result row to the fields of a
 * SearchTabResultSongViewHolder, and later releases them. The constructor looks up each view by
 * its id inside the row's root view through ViewFinder and stores it in the holder field of the
 * same name. unbind nulls the stored target first and then every bound field, so it can run only
 * once per binding object.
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

public class SearchTabResultSongAdapter$SearchTabResultSongViewHolder_ViewBinding implements Unbinder {
  /**
   * Points at the holder while its bindings are live; unbind sets it to null, and that null is how
   * a repeated unbind is detected.
   */
  public SearchTabResultSongAdapter.SearchTabResultSongViewHolder target;

  @UiThread
  public SearchTabResultSongAdapter$SearchTabResultSongViewHolder_ViewBinding(
      SearchTabResultSongAdapter.SearchTabResultSongViewHolder target, View source) {
    this.target = target;

    // Each lookup passes the row root, the layout id, a label naming the holder field, and the
    // widget class that the result is cast to.
    target.textViewPremium = ViewFinder.findRequiredViewAsType(source, R.id.text_view_premium, "field 'textViewPremium'", TextView.class);
    target.textViewNsp = ViewFinder.findRequiredViewAsType(source, R.id.text_view_nsp, "field 'textViewNsp'", TextView.class);
    target.textViewExclusive = ViewFinder.findRequiredViewAsType(source, R.id.text_view_exclusive, "field 'textViewExclusive'", TextView.class);
    target.imageViewThumbnail = ViewFinder.findRequiredViewAsType(source, R.id.image_view_thumbnail, "field 'imageViewThumbnail'", ImageView.class);
    target.textViewTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    target.imageViewDownloadOffline = ViewFinder.findRequiredViewAsType(source, R.id.image_view_download_offline, "field 'imageViewDownloadOffline'", ImageView.class);
    target.textViewDesc = ViewFinder.findRequiredViewAsType(source, R.id.text_view_desc, "field 'textViewDesc'", TextView.class);
    target.imageViewMore = ViewFinder.findRequiredViewAsType(source, R.id.image_view_more, "field 'imageViewMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTabResultSongAdapter.SearchTabResultSongViewHolder target = this.target;
    // A second unbind on the same object finds the target already null and throws, instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, but the local copy still lets the holder's
    // fields be released below.
    this.target = null;

    target.textViewPremium = null;
    target.textViewNsp = null;
    target.textViewExclusive = null;
    target.imageViewThumbnail = null;
    target.textViewTitle = null;
    target.imageViewDownloadOffline = null;
    target.textViewDesc = null;
    target.imageViewMore = null;
  }
}
