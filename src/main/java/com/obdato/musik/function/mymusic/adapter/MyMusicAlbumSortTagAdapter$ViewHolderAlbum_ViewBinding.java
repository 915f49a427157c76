/*
 * Fills the four view fields of the sort-tag adapter's item holder, including the followers icon,
 * from the row view when constructed, and unbind clears them again. The stored target lets unbind
 * find the holder and reject a second call.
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

public class MyMusicAlbumSortTagAdapter$ViewHolderAlbum_ViewBinding implements Unbinder {
  public MyMusicAlbumSortTagAdapter.ViewHolderAlbum target;

  @UiThread
  public MyMusicAlbumSortTagAdapter$ViewHolderAlbum_ViewBinding(
      MyMusicAlbumSortTagAdapter.ViewHolderAlbum target, View source) {
    this.target = target;

    target.albumName = ViewFinder.findViewAsType(source, R.id.my_music_album_item_tv_name, "field 'albumName'", LMTextView.class);
    target.artistName = ViewFinder.findViewAsType(source, R.id.my_music_album_item_tv_artist_name, "field 'artistName'", LMTextView.class);
    target.albumImg = ViewFinder.findViewAsType(source, R.id.my_music_album_item_img, "field 'albumImg'", ImageView.class);
    // The adapter's bindViewHolder sets this icon's visibility for album and playlist rows, so it
    // is used on every item bind.
    target.icFollowers = ViewFinder.findViewAsType(source, R.id.my_music_ic_followers, "field 'icFollowers'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMusicAlbumSortTagAdapter.ViewHolderAlbum target = this.target;
    // A null target means unbind has already run; the exception stops a double clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.albumName = null;
    target.artistName = null;
    target.albumImg = null;
    target.icFollowers = null;
  }
}
