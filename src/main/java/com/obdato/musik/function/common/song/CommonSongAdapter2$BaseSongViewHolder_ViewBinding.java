/*
 * Connects a CommonSongAdapter2.BaseSongViewHolder to its row layout. The constructor finds the
 * required song view by id in the source view, as an LMSongView2, and stores it in the holder's
 * songView field. unbind clears that field and the stored target.
 */
package com.obdato.musik.function.common.song;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class CommonSongAdapter2$BaseSongViewHolder_ViewBinding implements Unbinder {
  public CommonSongAdapter2.BaseSongViewHolder target;

  @UiThread
  public CommonSongAdapter2$BaseSongViewHolder_ViewBinding(CommonSongAdapter2.BaseSongViewHolder target,
      View source) {
    this.target = target;

    target.songView = ViewFinder.findRequiredViewAsType(source, R.id.common_layout_song_item_v_song_view, "field 'songView'", LMSongView2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonSongAdapter2.BaseSongViewHolder target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.songView = null;
  }
}
