/*
 * Fills and clears the thumbnail and title view fields of a
 * SearchGenresAdapter.SearchGenreViewHolder. The constructor looks each one up by id in the item
 * view through ViewFinder. unbind nulls both fields and drops the target.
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

public class SearchGenresAdapter$SearchGenreViewHolder_ViewBinding implements Unbinder {
  public SearchGenresAdapter.SearchGenreViewHolder target;

  @UiThread
  public SearchGenresAdapter$SearchGenreViewHolder_ViewBinding(
      SearchGenresAdapter.SearchGenreViewHolder target, View source) {
    this.target = target;

    target.ivGenreThumbnail = ViewFinder.findRequiredViewAsType(source, R.id.iv_genre_thumbnail, "field 'ivGenreThumbnail'", ImageView.class);
    target.tvGenreTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_genre_title, "field 'tvGenreTitle'", LMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchGenresAdapter.SearchGenreViewHolder target = this.target;
    // Because target is nulled just below, calling unbind twice throws here instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGenreThumbnail = null;
    target.tvGenreTitle = null;
  }
}
