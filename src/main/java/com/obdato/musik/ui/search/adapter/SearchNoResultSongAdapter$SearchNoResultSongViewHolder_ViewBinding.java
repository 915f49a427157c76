/*
 * Fills the seven view fields of a song row holder from a row view by resource id, giving each
 * lookup a label that names its field. These are the premium label, textViewNsp, thumbnail, title,
 * offline download icon, description and more button. unbind clears its own holder reference
 * before nulling every one of those fields, so the holder no longer points at the row's views. A
 * repeated unbind then finds no holder and throws IllegalStateException rather than clearing
 * anything twice.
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

public class SearchNoResultSongAdapter$SearchNoResultSongViewHolder_ViewBinding implements Unbinder {
  public SearchNoResultSongAdapter.SearchNoResultSongViewHolder target;

  @UiThread
  public SearchNoResultSongAdapter$SearchNoResultSongViewHolder_ViewBinding(
      SearchNoResultSongAdapter.SearchNoResultSongViewHolder target, View source) {
    this.target = target;

    target.textViewPremium = ViewFinder.findViewAsType(source,
        R.id.text_view_premium, "field 'textViewPremium'", TextView.class);
    target.textViewNsp = ViewFinder.findViewAsType(source,
        R.id.text_view_nsp, "field 'textViewNsp'", TextView.class);
    target.imageViewThumbnail = ViewFinder.findViewAsType(source,
        R.id.image_view_thumbnail, "field 'imageViewThumbnail'", ImageView.class);
    target.textViewTitle = ViewFinder.findViewAsType(source,
        R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    target.imageViewDownloadOffline = ViewFinder.findViewAsType(source,
        R.id.image_view_download_offline, "field 'imageViewDownloadOffline'", ImageView.class);
    target.textViewDesc = ViewFinder.findViewAsType(source,
        R.id.text_view_desc, "field 'textViewDesc'", TextView.class);
    target.imageViewMore = ViewFinder.findViewAsType(source,
        R.id.image_view_more, "field 'imageViewMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is copied to a local so the field can be cleared before the views are released.
    SearchNoResultSongAdapter.SearchNoResultSongViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
