/*
 * Connects a song-list header holder to its play button. The constructor finds the view by ID in
 * the source row and stores it, and unbind sets it back to null and drops the holder. A second
 * unbind throws IllegalStateException because the target is already cleared.
 */
package com.obdato.musik.function.mymusic.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class MyMusicSongLoadMoreAdapter$ViewHolderHeader_ViewBinding implements Unbinder {
  public MyMusicSongLoadMoreAdapter.ViewHolderHeader target;

  @UiThread
  public MyMusicSongLoadMoreAdapter$ViewHolderHeader_ViewBinding(
      MyMusicSongLoadMoreAdapter.ViewHolderHeader target, View source) {
    this.target = target;

    target.btnPlay = ViewFinder.findRequiredView(source, R.id.my_music_song_section_play, "field 'btnPlay'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMusicSongLoadMoreAdapter.ViewHolderHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPlay = null;
  }
}
