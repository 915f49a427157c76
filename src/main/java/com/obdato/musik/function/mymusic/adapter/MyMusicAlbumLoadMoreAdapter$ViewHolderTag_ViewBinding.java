/*
 * Binds the load-more adapter's tag row holder. It runs the album binding first, which fills the
 * inherited name, artist and image fields, then adds the tag label field. Its own target field is
 * separate from the parent's, and both hold the same holder.
 */
package com.obdato.musik.function.mymusic.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class MyMusicAlbumLoadMoreAdapter$ViewHolderTag_ViewBinding extends MyMusicAlbumLoadMoreAdapter$ViewHolderAlbum_ViewBinding {
  public MyMusicAlbumLoadMoreAdapter.ViewHolderTag target;

  @UiThread
  public MyMusicAlbumLoadMoreAdapter$ViewHolderTag_ViewBinding(
      MyMusicAlbumLoadMoreAdapter.ViewHolderTag target, View source) {
    super(target, source);
    this.target = target;

    target.tagName = ViewFinder.findViewAsType(source, R.id.my_music_album_item_tag_name, "field 'tagName'", LMTextView.class);
  }

  @Override
  public void unbind() {
    MyMusicAlbumLoadMoreAdapter.ViewHolderTag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagName = null;

    // Called last so the parent clears the inherited album fields and its own target reference.
    // Without this call those views would stay referenced.
    super.unbind();
  }
}
