/*
 * Connects MyMusicArtistFragment's seven annotated view fields to the views of its inflated
 * layout, and disconnects them again. The constructor looks up each view by id in source and
 * assigns it to the matching field. unbind drops the fragment reference and sets every one of
 * those fields back to null.
 */
package com.obdato.musik.ui.mymusic;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class MyMusicArtistFragment_ViewBinding implements Unbinder {
  public MyMusicArtistFragment target;

  @UiThread
  public MyMusicArtistFragment_ViewBinding(MyMusicArtistFragment target, View source) {
    this.target = target;

    // Each lookup names the class to cast to, which must match both the field type and the view
    // with that id in the layout.
    target.recyclerViewArtist = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_artist, "field 'recyclerViewArtist'", RecyclerView.class);
    target.mNestedScrollView = ViewFinder.findRequiredViewAsType(source, R.id.nested_scroll, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mLlArtistListEmpty = ViewFinder.findRequiredViewAsType(source, R.id.artist_ll_empty_data, "field 'mLlArtistListEmpty'", LinearLayout.class);
    target.mCardRvArtist = ViewFinder.findRequiredViewAsType(source, R.id.card_rv_artist, "field 'mCardRvArtist'", CardView.class);
    target.mBtnFindArtis = ViewFinder.findRequiredViewAsType(source, R.id.button_find_artist, "field 'mBtnFindArtis'", LinearLayout.class);
    target.mTvArtistEmptyData = ViewFinder.findRequiredViewAsType(source, R.id.artis_tv_empty_data, "field 'mTvArtistEmptyData'", LMTextView.class);
    target.mTvSearchArtistEmptyData = ViewFinder.findRequiredViewAsType(source, R.id.tv_search_empty, "field 'mTvSearchArtistEmptyData'", LMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMusicArtistFragment target = this.target;
    // The target is cleared before the fields, so a second unbind finds null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewArtist = null;
    target.mNestedScrollView = null;
    target.mLlArtistListEmpty = null;
    target.mCardRvArtist = null;
    target.mBtnFindArtis = null;
    target.mTvArtistEmptyData = null;
    target.mTvSearchArtistEmptyData = null;
  }
}
