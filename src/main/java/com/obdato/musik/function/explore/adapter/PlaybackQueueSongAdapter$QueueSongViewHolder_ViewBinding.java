/*
 * Connects a QueueSongViewHolder to its drag handle and choice icon, on top of the base
 * song-holder binding. The constructor lets the parent binding fill the shared song fields first,
 * then adds the two ImageView fields. unbind clears its own fields before calling the parent's
 * unbind.
 */
package com.obdato.musik.function.explore.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import com.obdato.musik.function.common.song.CommonSongAdapter2$BaseSongViewHolder_ViewBinding;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PlaybackQueueSongAdapter$QueueSongViewHolder_ViewBinding extends CommonSongAdapter2$BaseSongViewHolder_ViewBinding {
  /**
   * Kept apart from the parent's own reference so this class can check and clear its two fields by
   * itself.
   */
  private PlaybackQueueSongAdapter.QueueSongViewHolder target;

  @UiThread
  public PlaybackQueueSongAdapter$QueueSongViewHolder_ViewBinding(
      PlaybackQueueSongAdapter.QueueSongViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.ivDrag = ViewFinder.findRequiredViewAsType(source, R.id.layout_song_queue_item_iv_drag, "field 'ivDrag'", ImageView.class);
    target.ivChoice = ViewFinder.findRequiredViewAsType(source, R.id.layout_song_queue_item_iv_choice, "field 'ivChoice'", ImageView.class);
  }

  @Override
  public void unbind() {
    PlaybackQueueSongAdapter.QueueSongViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDrag = null;
    target.ivChoice = null;

    super.unbind();
  }
}
