/*
 * Ties a SongToAddAdapter.HolderViewSong to the four views of one search-song row. The constructor
 * looks up each view by id under the given source view and stores it in the matching holder field.
 * unbind later sets those fields back to null, and each binding can be unbound only once.
 */
package com.obdato.musik.function.search.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMSongTextView;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class SongToAddAdapter$HolderViewSong_ViewBinding implements Unbinder {
  /**
   * Holder being filled; set by the constructor and nulled by the first unbind, which is how a
   * repeated unbind is detected.
   */
  private SongToAddAdapter.HolderViewSong target;

  @UiThread
  public SongToAddAdapter$HolderViewSong_ViewBinding(SongToAddAdapter.HolderViewSong target,
      View source) {
    this.target = target;

    target.imgSong = ViewFinder.findRequiredViewAsType(source, R.id.search_song_item_img_song, "field 'imgSong'", ImageView.class);
    target.tvSongName = ViewFinder.findRequiredViewAsType(source, R.id.search_song_item_tv_song_name, "field 'tvSongName'", LMSongTextView.class);
    target.tvArtistName = ViewFinder.findRequiredViewAsType(source, R.id.search_song_item_tv_artist_name, "field 'tvArtistName'", LMTextView.class);
    target.imgSongOptions = ViewFinder.findRequiredViewAsType(source, R.id.search_song_item_img_options, "field 'imgSongOptions'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SongToAddAdapter.HolderViewSong target = this.target;
    // A second unbind sees a null target and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so that this binding stops holding on to the
    // holder.
    this.target = null;

    target.imgSong = null;
    target.tvSongName = null;
    target.tvArtistName = null;
    target.imgSongOptions = null;
  }
}
