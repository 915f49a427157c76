/*
 * Fills and clears the view fields of a SongAdapter.HolderViewSong: song image, song name, artist
 * name, options button and the nsp view. The constructor finds each one by id in the row through
 * ViewFinder. Four are taken as their typed views, while nsp is fetched as a plain View through
 * findRequiredView. unbind drops the target and nulls all five.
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

public class SongAdapter$HolderViewSong_ViewBinding implements Unbinder {
  public SongAdapter.HolderViewSong target;

  @UiThread
  public SongAdapter$HolderViewSong_ViewBinding(SongAdapter.HolderViewSong target, View source) {
    this.target = target;

    target.imgSong = ViewFinder.findRequiredViewAsType(source, R.id.search_song_item_img_song, "field 'imgSong'", ImageView.class);
    target.tvSongName = ViewFinder.findRequiredViewAsType(source, R.id.search_song_item_tv_song_name, "field 'tvSongName'", LMSongTextView.class);
    target.tvArtistName = ViewFinder.findRequiredViewAsType(source, R.id.search_song_item_tv_artist_name, "field 'tvArtistName'", LMTextView.class);
    target.imgSongOptions = ViewFinder.findRequiredViewAsType(source, R.id.search_song_item_img_options, "field 'imgSongOptions'", ImageView.class);
    target.nsp = ViewFinder.findRequiredView(source, R.id.search_song_item_tv_nsp, "field 'nsp'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SongAdapter.HolderViewSong target = this.target;
    // Clearing target after this check makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSong = null;
    target.tvSongName = null;
    target.tvArtistName = null;
    target.imgSongOptions = null;
    target.nsp = null;
  }
}
