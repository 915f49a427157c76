/*
 * Wires a CommonPagingSongAdapter2.BaseSongViewHolder to its inflated row. The constructor looks
 * up the LMSongView2 under the song-view id in source and stores it in the holder's songView
 * field. unbind releases the holder and clears that field, and it may run only once.
 */
package com.obdato.musik.function.common.song;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class CommonPagingSongAdapter2$BaseSongViewHolder_ViewBinding implements Unbinder {
  public CommonPagingSongAdapter2.BaseSongViewHolder target;

  @UiThread
  public CommonPagingSongAdapter2$BaseSongViewHolder_ViewBinding(
      CommonPagingSongAdapter2.BaseSongViewHolder target, View source) {
    this.target = target;

    target.songView = ViewFinder.find(source, R.id.common_layout_song_item_v_song_view, "field 'songView'", LMSongView2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonPagingSongAdapter2.BaseSongViewHolder target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.songView = null;
  }
}
