/*
 * Connects PlayListOptionsFragment's view fields to the views in its inflated layout, and
 * disconnects them again. The constructor looks up each id under source and requires the matching
 * type, and unbind sets the same fields back to null, once only.
 */
package com.obdato.musik.function.playlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMButton;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

/**
 * Holds the target only between construction and unbind; target being null marks that the bindings
 * have been cleared.
 */
public class PlayListOptionsFragment_ViewBinding implements Unbinder {
  public PlayListOptionsFragment target;

  /**
   * Must run on the UI thread; every lookup is required, so a layout that lacks any of these ids
   * or has the wrong view type fails here, and the description string names the field in that
   * failure.
   */
  @UiThread
  public PlayListOptionsFragment_ViewBinding(PlayListOptionsFragment target, View source) {
    this.target = target;

    target.mTvPlaylistName = ViewFinder.findRequiredViewAsType(source, R.id.playlist_options_tv_playlist_name, "field 'mTvPlaylistName'", LMTextView.class);
    target.mTvCreatorName = ViewFinder.findRequiredViewAsType(source, R.id.playlist_options_tv_creator_name, "field 'mTvCreatorName'", LMTextView.class);
    target.mTvTimeDescription = ViewFinder.findRequiredViewAsType(source, R.id.playlist_options_tv_time_description, "field 'mTvTimeDescription'", LMTextView.class);
    target.mIvAvatar = ViewFinder.findRequiredViewAsType(source, R.id.playlist_options_iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mLlContainer = ViewFinder.findRequiredViewAsType(source, R.id.playlist_options_container, "field 'mLlContainer'", LinearLayout.class);
    target.mBtnFollow = ViewFinder.findRequiredViewAsType(source, R.id.playlist_options_btn_follow, "field 'mBtnFollow'", LMButton.class);
    target.mBtnListenOffline = ViewFinder.findRequiredViewAsType(source, R.id.playlist_options_btn_offline, "field 'mBtnListenOffline'", LMButton.class);
    target.mBtnAddToQueue = ViewFinder.findRequiredViewAsType(source, R.id.playlist_options_btn_queue, "field 'mBtnAddToQueue'", LMButton.class);
    target.mBtnTagPlaylist = ViewFinder.findRequiredViewAsType(source, R.id.playlist_options_btn_tag, "field 'mBtnTagPlaylist'", LMButton.class);
    target.mBtnShare = ViewFinder.findRequiredViewAsType(source, R.id.playlist_options_btn_share, "field 'mBtnShare'", LMButton.class);
    target.mBtnToCreator = ViewFinder.findRequiredViewAsType(source, R.id.playlist_options_btn_creator, "field 'mBtnToCreator'", LMButton.class);
    target.mBtnEdit = ViewFinder.findRequiredViewAsType(source, R.id.playlist_options_btn_edit, "field 'mBtnEdit'", LMButton.class);
    target.mBtnDelete = ViewFinder.findRequiredViewAsType(source, R.id.playlist_options_btn_delete, "field 'mBtnDelete'", LMButton.class);
    target.mLlEdit = ViewFinder.findRequiredViewAsType(source, R.id.playlist_options_ll_edit_container, "field 'mLlEdit'", LinearLayout.class);
    target.mLlFollow = ViewFinder.findRequiredViewAsType(source, R.id.playlist_options_ll_follow_container, "field 'mLlFollow'", LinearLayout.class);
    target.mLlCreator = ViewFinder.findRequiredViewAsType(source, R.id.playlist_options_ll_creator_container, "field 'mLlCreator'", LinearLayout.class);
    target.mLlDelete = ViewFinder.findRequiredViewAsType(source, R.id.playlist_options_ll_delete_container, "field 'mLlDelete'", LinearLayout.class);
    // The scroll view's id comes from io.hansel.R rather than the app's own R class.
    target.scrollView = ViewFinder.findRequiredViewAsType(source, io.hansel.R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayListOptionsFragment target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later call sees the cleared
    // state.
    this.target = null;

    target.mTvPlaylistName = null;
    target.mTvCreatorName = null;
    target.mTvTimeDescription = null;
    target.mIvAvatar = null;
    target.mLlContainer = null;
    target.mBtnFollow = null;
    target.mBtnListenOffline = null;
    target.mBtnAddToQueue = null;
    target.mBtnTagPlaylist = null;
    target.mBtnShare = null;
    target.mBtnToCreator = null;
    target.mBtnEdit = null;
    target.mBtnDelete = null;
    target.mLlEdit = null;
    target.mLlFollow = null;
    target.mLlCreator = null;
    target.mLlDelete = null;
    target.scrollView = null;
  }
}
