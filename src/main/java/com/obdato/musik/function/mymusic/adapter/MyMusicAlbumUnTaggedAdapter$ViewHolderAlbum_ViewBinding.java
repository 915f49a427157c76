/*
 * Fills the name, artist and cover fields of the untagged album adapter's holder from its row
 * view, and unbind nulls them so the holder stops referencing the views.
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

public class MyMusicAlbumUnTaggedAdapter$ViewHolderAlbum_ViewBinding implements Unbinder {
  public MyMusicAlbumUnTaggedAdapter.ViewHolderAlbum target;

  @UiThread
  public MyMusicAlbumUnTaggedAdapter$ViewHolderAlbum_ViewBinding(
      MyMusicAlbumUnTaggedAdapter.ViewHolderAlbum target, View source) {
    this.target = target;

    target.albumName = ViewFinder.findViewAsType(source, R.id.my_music_album_item_tv_name, "field 'albumName'", LMTextView.class);
    target.artistName = ViewFinder.findViewAsType(source, R.id.my_music_album_item_tv_artist_name, "field 'artistName'", LMTextView.class);
    target.albumImg = ViewFinder.findViewAsType(source, R.id.my_music_album_item_img, "field 'albumImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMusicAlbumUnTaggedAdapter.ViewHolderAlbum target = this.target;
    // Clearing the target before the fields makes any later unbind call fail with this exception
    // rather than repeat the clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.albumName = null;
    target.artistName = null;
    target.albumImg = null;
  }
}
