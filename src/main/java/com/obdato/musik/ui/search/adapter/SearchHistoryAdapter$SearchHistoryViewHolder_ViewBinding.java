/*
 * Fills the four view fields of a search history row holder (image, name, artist name and remove
 * icon) from a row view by resource id, with a label that names each field. unbind clears its own
 * reference before nulling those fields, so the holder stops pointing at the row's views and a
 * repeated unbind throws IllegalStateException.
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

public class SearchHistoryAdapter$SearchHistoryViewHolder_ViewBinding implements Unbinder {
  public SearchHistoryAdapter.SearchHistoryViewHolder target;

  @UiThread
  public SearchHistoryAdapter$SearchHistoryViewHolder_ViewBinding(
      SearchHistoryAdapter.SearchHistoryViewHolder target, View source) {
    this.target = target;

    target.imageViewImage = ViewFinder.findViewAsType(source,
        R.id.image_view_image, "field 'imageViewImage'", ImageView.class);
    target.textViewName = ViewFinder.findViewAsType(source,
        R.id.text_view_name, "field 'textViewName'", TextView.class);
    target.textViewArtistName = ViewFinder.findViewAsType(source,
        R.id.text_view_artist_name, "field 'textViewArtistName'", TextView.class);
    target.imageViewRemove = ViewFinder.findViewAsType(source,
        R.id.image_view_remove, "field 'imageViewRemove'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is copied to a local so the field can be cleared before the holder's views are
    // released.
    SearchHistoryAdapter.SearchHistoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewImage = null;
    target.textViewName = null;
    target.textViewArtistName = null;
    target.imageViewRemove = null;
  }
}
