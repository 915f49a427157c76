/*
 * Binds the thumbnail, title, description and more-button views of a user search-result row to a
 * SearchTabResultUserViewHolder. The constructor finds each view by id in the row root and stores
 * it in the holder. unbind clears the target and then the fields, and a second call throws
 * IllegalStateException.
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

public class SearchTabResultUserAdapter$SearchTabResultUserViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only while the bindings are live; unbind uses this null to tell whether it already
   * ran.
   */
  public SearchTabResultUserAdapter.SearchTabResultUserViewHolder target;

  @UiThread
  public SearchTabResultUserAdapter$SearchTabResultUserViewHolder_ViewBinding(
      SearchTabResultUserAdapter.SearchTabResultUserViewHolder target, View source) {
    this.target = target;

    // Each lookup passes the row root, the layout id, a label naming the field, and the widget
    // class that the result is cast to.
    target.imageViewThumbnail = ViewFinder.findRequiredViewAsType(source, R.id.image_view_thumbnail, "field 'imageViewThumbnail'", ImageView.class);
    target.textViewTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    target.textViewDesc = ViewFinder.findRequiredViewAsType(source, R.id.text_view_desc, "field 'textViewDesc'", TextView.class);
    target.imageViewMore = ViewFinder.findRequiredViewAsType(source, R.id.image_view_more, "field 'imageViewMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTabResultUserAdapter.SearchTabResultUserViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, and the local copy above keeps the holder reachable so its fields
    // can be released.
    this.target = null;

    target.imageViewThumbnail = null;
    target.textViewTitle = null;
    target.textViewDesc = null;
    target.imageViewMore = null;
  }
}
