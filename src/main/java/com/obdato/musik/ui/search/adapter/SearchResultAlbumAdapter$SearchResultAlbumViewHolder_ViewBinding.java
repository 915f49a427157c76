/*
 * Wires the album search row's four view fields to views found in an inflated row, and clears them
 * again. The constructor keeps the holder as target and fills its thumbnail, title, description
 * and album-type fields. Unbind drops the target first and then nulls each field, so one binding
 * object can be released only once.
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

public class SearchResultAlbumAdapter$SearchResultAlbumViewHolder_ViewBinding implements Unbinder {
   public SearchResultAlbumAdapter.SearchResultAlbumViewHolder target;

   @UiThread
   public SearchResultAlbumAdapter$SearchResultAlbumViewHolder_ViewBinding(SearchResultAlbumAdapter.SearchResultAlbumViewHolder target, View view) {
      this.target = target;
      // Each lookup is given the root view, the layout id, a label naming the target field and the
      // class that field expects.
      target.imageViewThumbnail = ViewFinder.findRequiredViewAsType(view, R.id.image_view_thumbnail, "field 'imageViewThumbnail'", ImageView.class);
      target.textViewTitle = ViewFinder.findRequiredViewAsType(view, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
      target.textViewDesc = ViewFinder.findRequiredViewAsType(view, R.id.text_view_desc, "field 'textViewDesc'", TextView.class);
      target.textViewAlbumType = ViewFinder.findRequiredViewAsType(view, R.id.text_view_album_type, "field 'textViewAlbumType'", TextView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      SearchResultAlbumAdapter.SearchResultAlbumViewHolder target = this.target;
      // A second unbind finds target already null and throws instead of clearing again.
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.imageViewThumbnail = null;
         target.textViewTitle = null;
         target.textViewDesc = null;
         target.textViewAlbumType = null;
      }
   }
}
