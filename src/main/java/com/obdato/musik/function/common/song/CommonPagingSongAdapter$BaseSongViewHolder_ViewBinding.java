/*
 * Connects the paging song holder's single songView field to the LMSongView with the given id, and
 * nulls it again on unbind. Unbind works only once, because it clears target and a repeated call
 * throws IllegalStateException.
 */
package com.obdato.musik.function.common.song;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class CommonPagingSongAdapter$BaseSongViewHolder_ViewBinding implements Unbinder {
  public CommonPagingSongAdapter.BaseSongViewHolder target;

  @UiThread
  public CommonPagingSongAdapter$BaseSongViewHolder_ViewBinding(CommonPagingSongAdapter.BaseSongViewHolder target,
      View source) {
    this.target = target;

    target.songView = ViewFinder.findRequiredViewAsType(source, R.id.common_layout_song_item_v_song_view, "field 'songView'", LMSongView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonPagingSongAdapter.BaseSongViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.songView = null;
  }
}
