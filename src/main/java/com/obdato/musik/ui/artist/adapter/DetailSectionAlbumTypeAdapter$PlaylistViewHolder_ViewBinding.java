/*
 * Connects an album row's four views (thumbnail, title, description and more button) to the
 * holder's fields, and clears them on unbind. Each lookup passes source, the view id, a field
 * description and the expected class. unbind nulls target before the fields, so a second call
 * throws IllegalStateException instead of clearing again.
 */
package com.obdato.musik.ui.artist.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class DetailSectionAlbumTypeAdapter$PlaylistViewHolder_ViewBinding implements Unbinder {
  public DetailSectionAlbumTypeAdapter.PlaylistViewHolder target;

  @UiThread
  public DetailSectionAlbumTypeAdapter$PlaylistViewHolder_ViewBinding(DetailSectionAlbumTypeAdapter.PlaylistViewHolder target,
      View source) {
    this.target = target;

    target.imageViewThumbnail = ViewFinder.findRequiredViewAsType(source, R.id.image_view_thumbnail, "field 'imageViewThumbnail'", ImageView.class);
    target.textViewTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    target.textViewDesc = ViewFinder.findRequiredViewAsType(source, R.id.text_view_desc, "field 'textViewDesc'", TextView.class);
    // imageViewMore is the view that bindClickListeners passes to the more-click callback.
    target.imageViewMore = ViewFinder.findRequiredViewAsType(source, R.id.image_view_more, "field 'imageViewMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailSectionAlbumTypeAdapter.PlaylistViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewThumbnail = null;
    target.textViewTitle = null;
    target.textViewDesc = null;
    target.imageViewMore = null;
  }
}
