/*
 * Fills the five views of a new-release row into VH's fields and releases them. The constructor
 * finds the container, thumbnail, play button, album name and artist name by layout id through
 * ViewFinder, with a field label and expected class for each; both name fields must be LMTextView.
 * unbind drops the holder reference, then nulls all five fields, so calling it twice throws
 * IllegalStateException.
 */
package com.obdato.musik.function.explore.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class ExploreNewReleaseAdapter$VH_ViewBinding implements Unbinder {
  public ExploreNewReleaseAdapter.VH target;

  @UiThread
  public ExploreNewReleaseAdapter$VH_ViewBinding(ExploreNewReleaseAdapter.VH target,
      View source) {
    // The reference is what unbind uses to reach these fields later.
    this.target = target;

    target.llContainer = ViewFinder.findRequiredViewAsType(source, R.id.explore_new_release_item_ll_container, "field 'llContainer'", LinearLayout.class);
    target.ivThumbnail = ViewFinder.findRequiredViewAsType(source, R.id.explore_new_release_item_iv_thumbnail, "field 'ivThumbnail'", ImageView.class);
    target.ivPlayButton = ViewFinder.findRequiredViewAsType(source, R.id.explore_new_release_item_iv_play_button, "field 'ivPlayButton'", ImageView.class);
    target.tvAlbumName = ViewFinder.findRequiredViewAsType(source, R.id.explore_new_release_item_tv_album_name, "field 'tvAlbumName'", LMTextView.class);
    target.tvArtistName = ViewFinder.findRequiredViewAsType(source, R.id.explore_new_release_item_tv_artist_name, "field 'tvArtistName'", LMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreNewReleaseAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once this is null, the check above rejects any repeat call.
    this.target = null;

    target.llContainer = null;
    target.ivThumbnail = null;
    target.ivPlayButton = null;
    target.tvAlbumName = null;
    target.tvArtistName = null;
  }
}
