/*
 * Butter Knife view binding for AlbumAdapter.HolderViewAlbum. The constructor looks up the album
 * image, album name, artist name and options icon in one inflated row by id and assigns each to
 * the holder. unbind nulls them so the holder no longer references the row's views.
 */
package com.obdato.musik.function.search.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class AlbumAdapter$HolderViewAlbum_ViewBinding implements Unbinder {
  private AlbumAdapter.HolderViewAlbum target;

  @UiThread
  public AlbumAdapter$HolderViewAlbum_ViewBinding(AlbumAdapter.HolderViewAlbum target,
      View source) {
    this.target = target;

    // All four ids must exist in the row layout that AlbumAdapter inflates, since each lookup is a
    // required one.
    target.imgAlbum = ViewFinder.findRequiredView(source, R.id.search_album_item_img_album, "field 'imgAlbum'", ImageView.class);
    target.tvAlbumName = ViewFinder.findRequiredView(source, R.id.search_album_item_tv_album_name, "field 'tvAlbumName'", LMTextView.class);
    target.tvArtistName = ViewFinder.findRequiredView(source, R.id.search_album_item_tv_artist_name, "field 'tvArtistName'", LMTextView.class);
    target.ivOptions = ViewFinder.findRequiredView(source, R.id.search_album_item_img_options, "field 'ivOptions'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumAdapter.HolderViewAlbum target = this.target;
    // Guards against unbinding twice: target is nulled first, so a repeated call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAlbum = null;
    target.tvAlbumName = null;
    target.tvArtistName = null;
    target.ivOptions = null;
  }
}
