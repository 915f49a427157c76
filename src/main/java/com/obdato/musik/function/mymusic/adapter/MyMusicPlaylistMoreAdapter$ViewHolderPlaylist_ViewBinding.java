/*
 * Connects a playlist row holder to its views. The constructor looks up four views in the source
 * row by resource ID and stores them in the holder's fields, and unbind later sets those fields
 * back to null. The holder stays in target until unbind, so both steps run against the same
 * holder.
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

public class MyMusicPlaylistMoreAdapter$ViewHolderPlaylist_ViewBinding implements Unbinder {
  public MyMusicPlaylistMoreAdapter.ViewHolderPlaylist target;

  @UiThread
  public MyMusicPlaylistMoreAdapter$ViewHolderPlaylist_ViewBinding(
      MyMusicPlaylistMoreAdapter.ViewHolderPlaylist target, View source) {
    this.target = target;

    target.playlistName = ViewFinder.findRequiredViewAsType(source, R.id.my_music_playlist_tv_name, "field 'playlistName'", LMTextView.class);
    target.numberFollow = ViewFinder.findRequiredViewAsType(source, R.id.my_music_playlist_tv_follow_number, "field 'numberFollow'", LMTextView.class);
    target.playlistImg = ViewFinder.findRequiredViewAsType(source, R.id.my_music_playlist_item_img, "field 'playlistImg'", ImageView.class);
    target.layoutPlaylist = ViewFinder.findRequiredView(source, R.id.my_music_playlist_item_rl_layout, "field 'layoutPlaylist'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMusicPlaylistMoreAdapter.ViewHolderPlaylist target = this.target;
    // A cleared target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playlistName = null;
    target.numberFollow = null;
    target.playlistImg = null;
    target.layoutPlaylist = null;
  }
}
