/*
 * Fills the three view fields of a genre row holder (thumbnail, title and arc color view) from a
 * row view, and clears them again on unbind. The constructor assigns each field from source by its
 * resource id, with a label that names the field. unbind drops the holder reference first and then
 * nulls the fields, so the holder no longer points at the row's views.
 */
package com.obdato.musik.ui.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.ArcColorView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class SearchGenresAdapter$SearchGenreViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder only until unbind. Once it is null, the binding counts as cleared and a
   * second unbind throws.
   */
  public SearchGenresAdapter.SearchGenreViewHolder target;

  @UiThread
  public SearchGenresAdapter$SearchGenreViewHolder_ViewBinding(
      SearchGenresAdapter.SearchGenreViewHolder target, View source) {
    this.target = target;

    target.imageViewGenreThumbnail = ViewFinder.findViewAsType(source,
        R.id.image_view_genre_thumbnail, "field 'imageViewGenreThumbnail'", ImageView.class);
    target.textViewGenreTitle = ViewFinder.findViewAsType(source,
        R.id.text_view_genre_title, "field 'textViewGenreTitle'", TextView.class);
    target.arcColorView = ViewFinder.findViewAsType(source,
        R.id.arc_color_view, "field 'arcColorView'", ArcColorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchGenresAdapter.SearchGenreViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewGenreThumbnail = null;
    target.textViewGenreTitle = null;
    target.arcColorView = null;
  }
}
