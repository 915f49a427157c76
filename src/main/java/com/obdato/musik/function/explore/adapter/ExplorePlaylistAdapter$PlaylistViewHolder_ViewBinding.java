/*
 * Connects a playlist row holder to its layout. The constructor looks up five views in the given
 * root by resource id and stores each one, typed as LinearLayout, ImageView or TextView, in the
 * matching holder field, and unbind clears them again. The holder must be bound this way before
 * the adapter's bind code reads its fields.
 */
package com.obdato.musik.function.explore.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class ExplorePlaylistAdapter$PlaylistViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. Unbind sets it to null, and that is how a second unbind is detected.
   */
  public ExplorePlaylistAdapter.PlaylistViewHolder target;

  @UiThread
  public ExplorePlaylistAdapter$PlaylistViewHolder_ViewBinding(
      ExplorePlaylistAdapter.PlaylistViewHolder target, View source) {
    this.target = target;

    target.mLlContainer = ViewFinder.findViewAsType(source, R.id.layout_explore_playlist_item_ll_container, "field 'mLlContainer'", LinearLayout.class);
    target.mIvThumbPlaylist = ViewFinder.findViewAsType(source, R.id.layout_explore_playlist_item_iv_thumb, "field 'mIvThumbPlaylist'", ImageView.class);
    target.mIvPlayButton = ViewFinder.findViewAsType(source, R.id.explore_playlist_item_iv_play_button, "field 'mIvPlayButton'", ImageView.class);
    target.mTvNamePlaylist = ViewFinder.findViewAsType(source, R.id.layout_explore_playlist_item_tv_name, "field 'mTvNamePlaylist'", TextView.class);
    target.mTvNumberFollowing = ViewFinder.findViewAsType(source, R.id.layout_explore_playlist_item_tv_number, "field 'mTvNumberFollowing'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExplorePlaylistAdapter.PlaylistViewHolder target = this.target;
    // A repeated unbind finds target already null and throws here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlContainer = null;
    target.mIvThumbPlaylist = null;
    target.mIvPlayButton = null;
    target.mTvNamePlaylist = null;
    target.mTvNumberFollowing = null;
  }
}
