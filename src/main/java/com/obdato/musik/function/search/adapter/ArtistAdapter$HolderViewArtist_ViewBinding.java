/*
 * Butter Knife view binding for ArtistAdapter.HolderViewArtist. The constructor finds the circular
 * artist image and the artist name text view in the row by id and assigns them. unbind nulls both,
 * and a second unbind throws.
 */
package com.obdato.musik.function.search.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.CircleImageView;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class ArtistAdapter$HolderViewArtist_ViewBinding implements Unbinder {
  private ArtistAdapter.HolderViewArtist target;

  @UiThread
  public ArtistAdapter$HolderViewArtist_ViewBinding(ArtistAdapter.HolderViewArtist target,
      View source) {
    this.target = target;

    // Both ids are required lookups, so the artist row layout must contain them.
    target.imgArtist = ViewFinder.findRequiredView(source, R.id.search_artist_item_img_artist, "field 'imgArtist'", CircleImageView.class);
    target.tvArtistName = ViewFinder.findRequiredView(source, R.id.search_artist_item_tv_artist_name, "field 'tvArtistName'", LMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArtistAdapter.HolderViewArtist target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, which makes any later unbind call hit the exception
    // above.
    this.target = null;

    target.imgArtist = null;
    target.tvArtistName = null;
  }
}
