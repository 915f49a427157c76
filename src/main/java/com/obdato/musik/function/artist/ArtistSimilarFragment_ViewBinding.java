/*
 * Fills the grid field of ArtistSimilarFragment from an inflated view by id, then nulls it in
 * unbind. unbind may run only once: a second call finds target null and throws.
 */
package com.obdato.musik.function.artist;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMExpandableHeightGridView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class ArtistSimilarFragment_ViewBinding implements Unbinder {
  public ArtistSimilarFragment target;

  @UiThread
  public ArtistSimilarFragment_ViewBinding(ArtistSimilarFragment target, View source) {
    this.target = target;

    target.mGvSimilarArtist = ViewFinder.findRequiredViewAsType(source, R.id.artist_similar_artist_gv, "field 'mGvSimilarArtist'", LMExpandableHeightGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArtistSimilarFragment target = this.target;
    // target is cleared before the field, so any later unbind call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGvSimilarArtist = null;
  }
}
