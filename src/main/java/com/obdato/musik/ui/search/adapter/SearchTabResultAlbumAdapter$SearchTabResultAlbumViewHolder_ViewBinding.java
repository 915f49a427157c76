/*
 * Fills the five view fields of SearchTabResultAlbumAdapter.SearchTabResultAlbumViewHolder from an
 * album row view, and clears them in unbind. ButterKnife.bind in the holder's constructor finds
 * this class by its name and runs its constructor with the holder and its item view.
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

public class SearchTabResultAlbumAdapter$SearchTabResultAlbumViewHolder_ViewBinding
    implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call throws IllegalStateException.
   */
  public SearchTabResultAlbumAdapter.SearchTabResultAlbumViewHolder target;

  @UiThread
  public SearchTabResultAlbumAdapter$SearchTabResultAlbumViewHolder_ViewBinding(
      SearchTabResultAlbumAdapter.SearchTabResultAlbumViewHolder target, View source) {
    this.target = target;

    // Every id must exist in the album row layout with the listed view class. The string names the
    // field for error messages.
    target.imageViewThumbnail = ViewFinder.findViewAsType(source, R.id.image_view_thumbnail, "field 'imageViewThumbnail'", ImageView.class);
    target.textViewTitle = ViewFinder.findViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    target.textViewDesc = ViewFinder.findViewAsType(source, R.id.text_view_desc, "field 'textViewDesc'", TextView.class);
    target.textViewAlbumType = ViewFinder.findViewAsType(source, R.id.text_view_album_type, "field 'textViewAlbumType'", TextView.class);
    target.imageViewMore = ViewFinder.findViewAsType(source, R.id.image_view_more, "field 'imageViewMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTabResultAlbumAdapter.SearchTabResultAlbumViewHolder target = this.target;
    // Checking before clearing stops a repeated unbind from running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewThumbnail = null;
    target.textViewTitle = null;
    target.textViewDesc = null;
    target.textViewAlbumType = null;
    target.imageViewMore = null;
  }
}
