/*
 * Looks up the thumbnail, name and follow-count views of a featured playlist row by id and stores
 * them in ArtistFeaturedPlaylistAdapter.ViewHolder. unbind reverses this by nulling the three
 * fields and the stored target.
 */
package com.obdato.musik.function.artist.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class ArtistFeaturedPlaylistAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ArtistFeaturedPlaylistAdapter.ViewHolder target;

  @UiThread
  public ArtistFeaturedPlaylistAdapter$ViewHolder_ViewBinding(
      ArtistFeaturedPlaylistAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mIvThumbnail = ViewFinder.findRequiredView(source, R.id.artist_featured_playlist_iv_thumbnail, "field 'mIvThumbnail'", ImageView.class);
    target.mTvNameSong = ViewFinder.findRequiredView(source, R.id.artist_featured_playlist_tv_name_song, "field 'mTvNameSong'", LMTextView.class);
    target.mTvFollowNumber = ViewFinder.findRequiredView(source, R.id.artist_featured_playlist_tv_follow_number, "field 'mTvFollowNumber'", LMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArtistFeaturedPlaylistAdapter.ViewHolder target = this.target;
    // Clearing the target first means a repeated unbind throws instead of nulling the fields
    // again, so each binding is cleared at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvThumbnail = null;
    target.mTvNameSong = null;
    target.mTvFollowNumber = null;
  }
}
