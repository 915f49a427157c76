/*
 * Fills the single tag label field of the sort-tag adapter's title holder from its row view, and
 * unbind nulls it again. It extends no album binding, since this holder has no album fields.
 */
package com.obdato.musik.function.mymusic.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class MyMusicAlbumSortTagAdapter$ViewHolderTag_ViewBinding implements Unbinder {
  public MyMusicAlbumSortTagAdapter.ViewHolderTag target;

  @UiThread
  public MyMusicAlbumSortTagAdapter$ViewHolderTag_ViewBinding(
      MyMusicAlbumSortTagAdapter.ViewHolderTag target, View source) {
    this.target = target;

    target.tagName = ViewFinder.findViewAsType(source, R.id.my_music_album_item_tag_name, "field 'tagName'", LMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMusicAlbumSortTagAdapter.ViewHolderTag target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagName = null;
  }
}
