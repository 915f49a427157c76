/*
 * Connects the artist album row's thumbnail, album name and year views to the fields of the
 * holder. The constructor stores the holder and assigns each view looked up in source by id,
 * giving the expected class and a field description. unbind releases the holder and its views.
 */
package com.obdato.musik.ui.artist.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class ArtistAlbumAdapter$ArtistAlbumViewHolder_ViewBinding implements Unbinder {
  public ArtistAlbumAdapter.ArtistAlbumViewHolder target;

  @UiThread
  public ArtistAlbumAdapter$ArtistAlbumViewHolder_ViewBinding(ArtistAlbumAdapter.ArtistAlbumViewHolder target,
      View source) {
    this.target = target;

    target.ivArtistAlbumThumbnail = ViewFinder.findRequiredViewAsType(source, R.id.iv_artist_album_thumbnail, "field 'ivArtistAlbumThumbnail'", ImageView.class);
    target.tvArtistAlbumName = ViewFinder.findRequiredViewAsType(source, R.id.tv_artist_album_name, "field 'tvArtistAlbumName'", TextView.class);
    target.tvYear = ViewFinder.findRequiredViewAsType(source, R.id.tv_artist_year, "field 'tvYear'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArtistAlbumAdapter.ArtistAlbumViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind stops at the null check above with
    // IllegalStateException.
    this.target = null;

    target.ivArtistAlbumThumbnail = null;
    target.tvArtistAlbumName = null;
    target.tvYear = null;
  }
}
