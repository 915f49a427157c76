/*
 * Butter Knife view binding for SongResultFragment. The constructor finds the result title text
 * view and the song ListView in source by id and stores them in the fragment's fields. unbind
 * clears both fields again.
 */
package com.obdato.musik.function.search;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class SongResultFragment_ViewBinding implements Unbinder {
  private SongResultFragment target;

  @UiThread
  public SongResultFragment_ViewBinding(SongResultFragment target, View source) {
    this.target = target;

    target.mTvSongTitle = ViewFinder.findRequiredView(source, R.id.lm_fragment_song_total_result_tv_title, "field 'mTvSongTitle'", LMTextView.class);
    target.mLvSongs = ViewFinder.findRequiredView(source, R.id.lm_fragment_song_total_result_lv_songs, "field 'mLvSongs'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SongResultFragment target = this.target;
    // A second unbind throws, because the first call sets target to null before clearing the
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSongTitle = null;
    // Clearing the fields leaves the fragment holding no references to the unbound views.
    target.mLvSongs = null;
  }
}
