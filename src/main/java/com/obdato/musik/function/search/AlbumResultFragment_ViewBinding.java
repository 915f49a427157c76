package com.obdato.musik.function.search;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

/**
 * Binds the result title and album list into the fragment. unbind nulls both.
 */
public class AlbumResultFragment_ViewBinding implements Unbinder {
  public AlbumResultFragment target;

  @UiThread
  public AlbumResultFragment_ViewBinding(AlbumResultFragment target, View source) {
    this.target = target;

    target.mTvResult = ViewFinder.find(source, R.id.lm_fragment_album_total_result_tv_title, "field 'mTvResult'", LMTextView.class);
    target.mLvAlbum = ViewFinder.find(source, R.id.lm_fragment_album_total_result_lv_album, "field 'mLvAlbum'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumResultFragment target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvResult = null;
    target.mLvAlbum = null;
  }
}
