/*
 * Binds the fragment's title and playlist list fields to views looked up by id in the given root
 * view, and nulls them on unbind.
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

public class PlaylistResultFragment_ViewBinding implements Unbinder {
  public PlaylistResultFragment target;

  @UiThread
  public PlaylistResultFragment_ViewBinding(PlaylistResultFragment target, View source) {
    this.target = target;

    target.mTvResult = ViewFinder.findViewAsType(source, R.id.lm_fragment_playlist_total_result_tv_title, "field 'mTvResult'", LMTextView.class);
    target.mLvPlaylist = ViewFinder.findViewAsType(source, R.id.lm_fragment_playlist_total_result_lv, "field 'mLvPlaylist'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaylistResultFragment target = this.target;
    // A second unbind throws because target is cleared on the first; the local copy lets the
    // fields still be nulled after that.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvResult = null;
    target.mLvPlaylist = null;
  }
}
