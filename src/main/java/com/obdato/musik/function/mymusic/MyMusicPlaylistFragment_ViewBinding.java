/*
 * Binds twelve views of the playlist screen from an inflated view tree into a
 * MyMusicPlaylistFragment's fields and clears them again. The constructor looks up every view at
 * once against the given root. unbind nulls the same fields, so it must follow the constructor and
 * can succeed only once per binding.
 */
package com.obdato.musik.function.mymusic;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obdato.musik.view.LMExpandableHeightListView;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class MyMusicPlaylistFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being filled; unbind sets this to null, which marks the binding as cleared.
   */
  public MyMusicPlaylistFragment target;

  /**
   * Must run on the UI thread; each lookup searches source by resource id, the typed variants also
   * take the expected class, and the quoted text names the field being filled.
   */
  @UiThread
  public MyMusicPlaylistFragment_ViewBinding(MyMusicPlaylistFragment target, View source) {
    this.target = target;

    target.mLvPlaylistCreated = ViewFinder.findRequiredViewAsType(source, R.id.my_music_palylist_lv_created, "field 'mLvPlaylistCreated'", LMExpandableHeightListView.class);
    target.mLvPlaylistFollowing = ViewFinder.findRequiredViewAsType(source, R.id.my_music_playlist_lv_following, "field 'mLvPlaylistFollowing'", LMExpandableHeightListView.class);
    target.mScroll = ViewFinder.findRequiredViewAsType(source, R.id.my_music_playlist_scroll, "field 'mScroll'", ScrollView.class);
    target.mLLCreated = ViewFinder.findRequiredView(source, R.id.my_music_playlist_ll_created, "field 'mLLCreated'");
    target.mLLFollowing = ViewFinder.findRequiredView(source, R.id.my_music_playlist_ll_following, "field 'mLLFollowing'");
    target.mTvCreated = ViewFinder.findRequiredView(source, R.id.my_music_playlist_tv_created, "field 'mTvCreated'");
    target.mTvFollowing = ViewFinder.findRequiredView(source, R.id.my_music_playlist_tv_following, "field 'mTvFollowing'");
    target.mBtnMoreCreated = ViewFinder.findRequiredViewAsType(source, R.id.my_music_playlist_btn_more_created, "field 'mBtnMoreCreated'", ImageView.class);
    target.mBtnMoreFollowing = ViewFinder.findRequiredViewAsType(source, R.id.my_music_playlist_btn_more_following, "field 'mBtnMoreFollowing'", ImageView.class);
    target.mLlEmpty = ViewFinder.findRequiredView(source, R.id.my_music_playlist_ll_empty_data, "field 'mLlEmpty'");
    target.mTvEmpty = ViewFinder.findRequiredViewAsType(source, R.id.my_music_playlist_tv_empty_data, "field 'mTvEmpty'", LMTextView.class);
    target.mLvPlaylistOffline = ViewFinder.findRequiredViewAsType(source, R.id.my_music_lv_playlist_offline, "field 'mLvPlaylistOffline'", RecyclerView.class);
  }

  /**
   * Releases the fragment's references to all twelve bound views; an override must call through,
   * as CallSuper marks.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyMusicPlaylistFragment target = this.target;
    // A repeated call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding also drops its own hold on the fragment.
    this.target = null;

    target.mLvPlaylistCreated = null;
    target.mLvPlaylistFollowing = null;
    target.mScroll = null;
    target.mLLCreated = null;
    target.mLLFollowing = null;
    target.mTvCreated = null;
    target.mTvFollowing = null;
    target.mBtnMoreCreated = null;
    target.mBtnMoreFollowing = null;
    target.mLlEmpty = null;
    target.mTvEmpty = null;
    target.mLvPlaylistOffline = null;
  }
}
