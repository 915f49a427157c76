/*
 * Fills the playlist holder's name, follower-count and cover fields from its row view at
 * construction, and unbind sets them back to null. Keeping the target lets unbind reach the holder
 * exactly once.
 */
package com.obdato.musik.function.mymusic.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class MyMusicPlaylistAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MyMusicPlaylistAdapter.ViewHolder target;

  @UiThread
  public MyMusicPlaylistAdapter$ViewHolder_ViewBinding(MyMusicPlaylistAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.playlistName = ViewFinder.findViewAsType(source, R.id.my_music_playlist_tv_name, "field 'playlistName'", LMTextView.class);
    target.numberFollow = ViewFinder.findViewAsType(source, R.id.my_music_playlist_tv_follow_number, "field 'numberFollow'", LMTextView.class);
    target.playlistImg = ViewFinder.findViewAsType(source, R.id.my_music_playlist_item_img, "field 'playlistImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMusicPlaylistAdapter.ViewHolder target = this.target;
    // After one unbind the target is null, so a repeated call ends in this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playlistName = null;
    target.numberFollow = null;
    target.playlistImg = null;
  }
}
