/*
 * Connects the playlist row holder of the genre-detail list to its thumbnail, title and
 * description views. The constructor runs during ButterKnife.bind, finds each view by id in the
 * row and writes it into the holder. unbind clears the binder's target before nulling those three
 * fields, so a second unbind throws.
 */
package com.obdato.musik.ui.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class SearchGenreDetailPlaylistAdapter$SearchGenreDetailPlaylistViewHolder_ViewBinding implements Unbinder {
  /**
   * Null only after unbind, which checks it to refuse a repeated call.
   */
  public SearchGenreDetailPlaylistAdapter.SearchGenreDetailPlaylistViewHolder target;

  @UiThread
  public SearchGenreDetailPlaylistAdapter$SearchGenreDetailPlaylistViewHolder_ViewBinding(SearchGenreDetailPlaylistAdapter.SearchGenreDetailPlaylistViewHolder target,
      View view) {
    this.target = target;

    target.imageViewThumbnail = ViewFinder.findRequiredViewAsType(view, R.id.image_view_thumbnail, "field 'imageViewThumbnail'", ImageView.class);
    target.textViewTitle = ViewFinder.findRequiredViewAsType(view, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    target.textViewDesc = ViewFinder.findRequiredViewAsType(view, R.id.text_view_desc, "field 'textViewDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchGenreDetailPlaylistAdapter.SearchGenreDetailPlaylistViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewThumbnail = null;
    target.textViewTitle = null;
    target.textViewDesc = null;
  }
}
