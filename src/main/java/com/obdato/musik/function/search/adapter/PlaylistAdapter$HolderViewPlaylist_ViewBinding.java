/*
 * Fills and clears the four view fields of a PlaylistAdapter.HolderViewPlaylist row holder. The
 * constructor looks each view up by id in the row through ViewFinder and stores it on the holder.
 * unbind reverses this once, nulling every field so the holder keeps no views.
 */
package com.obdato.musik.function.search.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PlaylistAdapter$HolderViewPlaylist_ViewBinding implements Unbinder {
  public PlaylistAdapter.HolderViewPlaylist target;

  @UiThread
  public PlaylistAdapter$HolderViewPlaylist_ViewBinding(PlaylistAdapter.HolderViewPlaylist target,
      View source) {
    this.target = target;

    target.mImg = ViewFinder.findRequiredViewAsType(source, R.id.search_playlist_item_img, "field 'mImg'", ImageView.class);
    target.mTvName = ViewFinder.findRequiredViewAsType(source, R.id.search_playlist_item_tv_name, "field 'mTvName'", LMTextView.class);
    target.mTvRecCount = ViewFinder.findRequiredViewAsType(source, R.id.search_playlist_item_tv_rec_count, "field 'mTvRecCount'", LMTextView.class);
    target.ivOptions = ViewFinder.findRequiredViewAsType(source, R.id.search_playlist_item_img_options, "field 'ivOptions'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaylistAdapter.HolderViewPlaylist target = this.target;
    // Because target is cleared right after this check, any later unbind call hits it and throws,
    // so a binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;
    target.mTvName = null;
    target.mTvRecCount = null;
    target.ivOptions = null;
  }
}
