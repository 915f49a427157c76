/*
 * Attaches the five child views of a playlist row to a PlaylistViewHolder and detaches them on
 * unbind. The constructor resolves each view by id inside the row's source view and stores it in
 * the holder's field. unbind may run only once: it drops the holder reference first, then nulls
 * every field it set.
 */
package com.obdato.musik.ui.playlist.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PlaylistAdapter$PlaylistViewHolder_ViewBinding implements Unbinder {
  public PlaylistAdapter.PlaylistViewHolder target;

  @UiThread
  public PlaylistAdapter$PlaylistViewHolder_ViewBinding(PlaylistAdapter.PlaylistViewHolder target, View source) {
    this.target = target;

    // The ids mirror the @BindView annotations on PlaylistViewHolder, whose views come from the
    // row layout that PlaylistAdapter inflates for item rows.
    target.imageViewThumbnail = ViewFinder.findRequiredViewAsType(source, R.id.image_view_thumbnail, "field 'imageViewThumbnail'", ImageView.class);
    target.textViewTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    target.textViewDesc = ViewFinder.findRequiredViewAsType(source, R.id.text_view_desc, "field 'textViewDesc'", TextView.class);
    target.textViewBy = ViewFinder.findRequiredViewAsType(source, R.id.text_view_by, "field 'textViewBy'", TextView.class);
    target.imageViewMore = ViewFinder.findRequiredViewAsType(source, R.id.image_view_more, "field 'imageViewMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaylistAdapter.PlaylistViewHolder target = this.target;
    // The target is cleared on the first unbind, so calling it again throws instead of proceeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewThumbnail = null;
    target.textViewTitle = null;
    target.textViewDesc = null;
    target.textViewBy = null;
    target.imageViewMore = null;
  }
}
