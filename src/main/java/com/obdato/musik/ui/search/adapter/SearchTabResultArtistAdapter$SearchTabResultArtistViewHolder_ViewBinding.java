/*
 * Wires the four view fields of an artist search-result row holder to views looked up by id in the
 * row's layout, and clears those fields again on unbind.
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

public class SearchTabResultArtistAdapter$SearchTabResultArtistViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  public SearchTabResultArtistAdapter.SearchTabResultArtistViewHolder target;

  @UiThread
  public SearchTabResultArtistAdapter$SearchTabResultArtistViewHolder_ViewBinding(
      SearchTabResultArtistAdapter.SearchTabResultArtistViewHolder target, View source) {
    this.target = target;

    // Each lookup passes the view id, a text naming the target field and the expected view class;
    // all four fields are set before the constructor returns.
    target.imageViewThumbnail = ViewFinder.findRequiredViewAsType(source, R.id.image_view_thumbnail, "field 'imageViewThumbnail'", ImageView.class);
    target.textViewTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    target.textViewDesc = ViewFinder.findRequiredViewAsType(source, R.id.text_view_desc, "field 'textViewDesc'", TextView.class);
    target.imageViewMore = ViewFinder.findRequiredViewAsType(source, R.id.image_view_more, "field 'imageViewMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTabResultArtistAdapter.SearchTabResultArtistViewHolder target = this.target;
    // A binding can be released only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks this binding as spent, even though the holder's fields are reset
    // on the following lines.
    this.target = null;

    // After this the holder keeps no references to the row's views.
    target.imageViewThumbnail = null;
    target.textViewTitle = null;
    target.textViewDesc = null;
    target.imageViewMore = null;
  }
}
