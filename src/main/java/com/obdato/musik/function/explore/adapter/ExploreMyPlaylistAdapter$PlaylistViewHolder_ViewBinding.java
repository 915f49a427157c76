/*
 * Links the five views of a playlist row to PlaylistViewHolder's fields and later releases them.
 * The constructor fetches the container, thumbnail, name, play button and follower count views by
 * layout id through ViewFinder, giving a field label and expected class for each. unbind first
 * drops the holder reference, then nulls every field, so a second call throws
 * IllegalStateException.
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

public class ExploreMyPlaylistAdapter$PlaylistViewHolder_ViewBinding implements Unbinder {
  public ExploreMyPlaylistAdapter.PlaylistViewHolder target;

  @UiThread
  public ExploreMyPlaylistAdapter$PlaylistViewHolder_ViewBinding(ExploreMyPlaylistAdapter.PlaylistViewHolder target,
      View source) {
    // Holding the target lets unbind clear exactly the fields set here.
    this.target = target;

    target.mLlContainer = ViewFinder.findRequiredViewAsType(source, R.id.layout_explore_my_playlist_item_ll_container, "field 'mLlContainer'", LinearLayout.class);
    target.mIvThumbPlaylist = ViewFinder.findRequiredViewAsType(source, R.id.layout_explore_my_playlist_item_iv_thumb, "field 'mIvThumbPlaylist'", ImageView.class);
    target.mTvNamePlaylist = ViewFinder.findRequiredViewAsType(source, R.id.layout_explore_my_playlist_item_tv_name, "field 'mTvNamePlaylist'", TextView.class);
    target.mIvPlayButton = ViewFinder.findRequiredViewAsType(source, R.id.layout_explore_my_playlist_item_iv_play_button, "field 'mIvPlayButton'", ImageView.class);
    target.mTvNumberFollowing = ViewFinder.findRequiredViewAsType(source, R.id.layout_explore_my_playlist_item_tv_number, "field 'mTvNumberFollowing'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreMyPlaylistAdapter.PlaylistViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference before clearing fields is what lets the null check above catch repeat
    // calls.
    this.target = null;

    target.mLlContainer = null;
    target.mIvThumbPlaylist = null;
    target.mTvNamePlaylist = null;
    target.mIvPlayButton = null;
    target.mTvNumberFollowing = null;
  }
}
