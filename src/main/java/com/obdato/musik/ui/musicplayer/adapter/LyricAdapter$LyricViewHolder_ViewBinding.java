/*
 * Fills a lyric row holder's mTvLyric field with the view found by id in the row's root view, and
 * clears it again in unbind, which may run only once per binding.
 */
package com.obdato.musik.ui.musicplayer.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class LyricAdapter$LyricViewHolder_ViewBinding implements Unbinder {
  public LyricAdapter.LyricViewHolder target;

  @UiThread
  public LyricAdapter$LyricViewHolder_ViewBinding(LyricAdapter.LyricViewHolder target,
      View source) {
    this.target = target;

    target.mTvLyric = ViewFinder.findRequiredViewAsType(source, R.id.lyric_tv_lyric, "field 'mTvLyric'", LMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LyricAdapter.LyricViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLyric = null;
  }
}
