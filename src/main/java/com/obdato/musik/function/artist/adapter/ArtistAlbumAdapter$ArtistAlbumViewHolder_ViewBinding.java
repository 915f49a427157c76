/*
 * Looks up the three views of an artist album row in the source view by id and stores them in the
 * matching fields of ArtistAlbumAdapter.ArtistAlbumViewHolder. unbind later nulls those fields and
 * the stored target. The passed message names the field each id belongs to.
 */
package com.obdato.musik.function.artist.adapter;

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
  public ArtistAlbumAdapter$ArtistAlbumViewHolder_ViewBinding(
      ArtistAlbumAdapter.ArtistAlbumViewHolder target, View source) {
    this.target = target;

    target.ivArtistAlbumThumbnail = ViewFinder.findRequiredView(source, R.id.iv_artist_album_thumbnail, "field 'ivArtistAlbumThumbnail'", ImageView.class);
    target.tvArtistAlbumName = ViewFinder.findRequiredView(source, R.id.tv_artist_album_name, "field 'tvArtistAlbumName'", TextView.class);
    target.tvYear = ViewFinder.findRequiredView(source, R.id.tv_artist_year, "field 'tvYear'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArtistAlbumAdapter.ArtistAlbumViewHolder target = this.target;
    // The target is cleared before the fields, so a second unbind finds it null and throws; each
    // binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivArtistAlbumThumbnail = null;
    target.tvArtistAlbumName = null;
    target.tvYear = null;
  }
}
