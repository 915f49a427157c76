/*
 * Connects the four view fields of the album adapter's row holder to views looked up by id in the
 * row, and nulls them in unbind. Each lookup passes the view id, a label naming the field, and the
 * class the field is declared with. After unbind the holder no longer references those views.
 */
package com.obdato.musik.ui.section.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class SectionAlbumAdapter$PlaylistViewHolder_ViewBinding implements Unbinder {
  public SectionAlbumAdapter.PlaylistViewHolder target;

  @UiThread
  public SectionAlbumAdapter$PlaylistViewHolder_ViewBinding(
      SectionAlbumAdapter.PlaylistViewHolder target, View source) {
    this.target = target;

    target.imageViewThumbnail = ViewFinder.findRequiredViewAsType(source, R.id.image_view_thumbnail, "field 'imageViewThumbnail'", ImageView.class);
    target.textViewTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    target.textViewDesc = ViewFinder.findRequiredViewAsType(source, R.id.text_view_desc, "field 'textViewDesc'", TextView.class);
    target.imageViewMore = ViewFinder.findRequiredViewAsType(source, R.id.image_view_more, "field 'imageViewMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SectionAlbumAdapter.PlaylistViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any repeated unbind stops at the null check above
    // and throws IllegalStateException.
    this.target = null;

    target.imageViewThumbnail = null;
    target.textViewTitle = null;
    target.textViewDesc = null;
    target.imageViewMore = null;
  }
}
