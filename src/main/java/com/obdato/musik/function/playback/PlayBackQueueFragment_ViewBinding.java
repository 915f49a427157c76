/*
 * Fills the six @BindView fields of PlayBackQueueFragment, using the same ids as those
 * annotations, and clears them in unbind(). The target is stored so unbind() can null each field
 * and reject a second call with an IllegalStateException.
 */
package com.obdato.musik.function.playback;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.DragRecycleView.DragRecyclerView;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PlayBackQueueFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind() has run.
   */
  public PlayBackQueueFragment target;

  @UiThread
  public PlayBackQueueFragment_ViewBinding(PlayBackQueueFragment target, View source) {
    this.target = target;

    // Each id here must match the @BindView id on the fragment's field; the quoted string repeats
    // the field name.
    target.mBtnHideQueue = ViewFinder.findRequiredView(source, R.id.playback_queue_ll_hide_queue, "field 'mBtnHideQueue'");
    target.mRcvSongQueue = ViewFinder.findRequiredViewAsType(source, R.id.playback_queue_rcv_songs, "field 'mRcvSongQueue'", DragRecyclerView.class);
    target.mProgressContainer = ViewFinder.findRequiredView(source, R.id.playback_queue_progress_container, "field 'mProgressContainer'");
    target.mLlOperation = ViewFinder.findRequiredViewAsType(source, R.id.playback_queue_ll_operation, "field 'mLlOperation'", LinearLayout.class);
    target.mTvRemoveSong = ViewFinder.findRequiredViewAsType(source, R.id.playback_queue_tv_remove, "field 'mTvRemoveSong'", LMTextView.class);
    target.mTvMoveTop = ViewFinder.findRequiredViewAsType(source, R.id.playback_queue_tv_move_top, "field 'mTvMoveTop'", LMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The member is cleared before the fields, so a repeated unbind() throws instead of clearing
    // again.
    PlayBackQueueFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnHideQueue = null;
    target.mRcvSongQueue = null;
    target.mProgressContainer = null;
    target.mLlOperation = null;
    target.mTvRemoveSong = null;
    target.mTvMoveTop = null;
  }
}
