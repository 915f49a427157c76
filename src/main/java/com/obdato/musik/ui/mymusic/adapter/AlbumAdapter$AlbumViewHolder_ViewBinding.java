/*
 * Wires an AlbumAdapter.AlbumViewHolder to its item layout. The constructor looks up the
 * thumbnail, title, description and more-button views in source by resource id, typed as ImageView
 * or TextView, and stores them in the holder's fields. unbind then nulls those fields and drops
 * the holder reference, so each binding can be unbound once.
 */
package com.obdato.musik.ui.mymusic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class AlbumAdapter$AlbumViewHolder_ViewBinding implements Unbinder {
  public AlbumAdapter.AlbumViewHolder target;

  @UiThread
  public AlbumAdapter$AlbumViewHolder_ViewBinding(AlbumAdapter.AlbumViewHolder target, View source) {
    this.target = target;

    target.imageViewThumbnail = ViewFinder.findViewAsType(source, R.id.image_view_thumbnail, "field 'imageViewThumbnail'", ImageView.class);
    target.textViewTitle = ViewFinder.findViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    target.textViewDesc = ViewFinder.findViewAsType(source, R.id.text_view_desc, "field 'textViewDesc'", TextView.class);
    target.imageViewMore = ViewFinder.findViewAsType(source, R.id.image_view_more, "field 'imageViewMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumAdapter.AlbumViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewThumbnail = null;
    target.textViewTitle = null;
    target.textViewDesc = null;
    target.imageViewMore = null;
  }
}
