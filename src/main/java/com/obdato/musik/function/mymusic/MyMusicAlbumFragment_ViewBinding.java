/*
 * Finds the album list, its empty-data container and its empty-data text of a MyMusicAlbumFragment
 * by resource id in a source view, stores them in the fragment's fields, and unbind clears them
 * again.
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

public class MyMusicAlbumFragment_ViewBinding implements Unbinder {
  public MyMusicAlbumFragment target;

  @UiThread
  public MyMusicAlbumFragment_ViewBinding(MyMusicAlbumFragment target, View source) {
    this.target = target;

    target.mLvAlbum = ViewFinder.findRequiredViewAsType(source, R.id.my_music_lv_album, "field 'mLvAlbum'", RecyclerView.class);
    target.mLlAlbumListEmpty = ViewFinder.findRequiredViewAsType(source, R.id.my_music_album_ll_empty_data, "field 'mLlAlbumListEmpty'", LinearLayout.class);
    target.mTvAlbumListEmpty = ViewFinder.findRequiredViewAsType(source, R.id.my_music_album_tv_empty_data, "field 'mTvAlbumListEmpty'", LMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMusicAlbumFragment target = this.target;
    // A second unbind finds the target already null and throws IllegalStateException. Each field
    // set in the constructor is reset below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvAlbum = null;
    target.mLlAlbumListEmpty = null;
    target.mTvAlbumListEmpty = null;
  }
}
