/*
 * Connects a playback-queue FooterViewHolder to its clear-queue and empty-queue text views and
 * later disconnects it. The constructor fills both LMTextView fields from source by layout id.
 * unbind clears them and the stored target, so a second unbind throws IllegalStateException.
 */
package com.obdato.musik.function.explore.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PlaybackQueueSongAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private PlaybackQueueSongAdapter.FooterViewHolder target;

  @UiThread
  public PlaybackQueueSongAdapter$FooterViewHolder_ViewBinding(
      PlaybackQueueSongAdapter.FooterViewHolder target, View source) {
    this.target = target;

    target.mTvClearQueue = ViewFinder.findRequiredViewAsType(source, R.id.layout_song_queue_header_tv_clear_queue, "field 'mTvClearQueue'", LMTextView.class);
    target.mTvSongQueueEmpty = ViewFinder.findRequiredViewAsType(source, R.id.layout_song_queue_header_tv_song_queue_empty, "field 'mTvSongQueueEmpty'", LMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaybackQueueSongAdapter.FooterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes this binding single-use: any later unbind stops at
    // the null check above.
    this.target = null;

    target.mTvClearQueue = null;
    target.mTvSongQueueEmpty = null;
  }
}
