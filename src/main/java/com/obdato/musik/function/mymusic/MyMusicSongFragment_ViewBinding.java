/*
 * Connects the fragment's three bound fields to views found by id in the given source view, and
 * clears them again on unbind. Each lookup is required and uses the field name as its description.
 */
package com.obdato.musik.function.mymusic;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class MyMusicSongFragment_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind; a repeated unbind detects that null and throws IllegalStateException
   * instead of clearing the fields twice.
   */
  public MyMusicSongFragment target;

  @UiThread
  public MyMusicSongFragment_ViewBinding(MyMusicSongFragment target, View source) {
    this.target = target;

    target.mRcvSong = ViewFinder.findRequiredViewAsType(source, R.id.my_music_rcv_song, "field 'mRcvSong'", RecyclerView.class);
    target.mLlSongListEmpty = ViewFinder.findRequiredViewAsType(source, R.id.my_music_song_ll_empty_data, "field 'mLlSongListEmpty'", LinearLayout.class);
    target.mTvSongListEmpty = ViewFinder.findRequiredViewAsType(source, R.id.my_music_song_tv_empty_data, "field 'mTvSongListEmpty'", LMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMusicSongFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcvSong = null;
    target.mLlSongListEmpty = null;
    target.mTvSongListEmpty = null;
  }
}
