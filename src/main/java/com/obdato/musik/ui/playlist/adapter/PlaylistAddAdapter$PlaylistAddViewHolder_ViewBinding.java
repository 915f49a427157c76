/*
 * Connects the seven child views of a song row to a PlaylistAddViewHolder and clears them again on
 * unbind. Each view is found by id within the source row and assigned to the matching holder
 * field. unbind is permitted once: it forgets the holder first, then nulls those fields so the
 * holder no longer references the views.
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

public class PlaylistAddAdapter$PlaylistAddViewHolder_ViewBinding implements Unbinder {
  public PlaylistAddAdapter.PlaylistAddViewHolder target;

  @UiThread
  public PlaylistAddAdapter$PlaylistAddViewHolder_ViewBinding(PlaylistAddAdapter.PlaylistAddViewHolder target,
      View source) {
    this.target = target;

    // The ids mirror the @BindView annotations on PlaylistAddViewHolder. Each lookup names the
    // field it fills and the class the view must have.
    target.textViewPremium = ViewFinder.findRequiredViewAsType(source, R.id.text_view_premium, "field 'textViewPremium'", TextView.class);
    target.textViewNsp = ViewFinder.findRequiredViewAsType(source, R.id.text_view_nsp, "field 'textViewNsp'", TextView.class);
    target.imageViewThumbnail = ViewFinder.findRequiredViewAsType(source, R.id.image_view_thumbnail, "field 'imageViewThumbnail'", ImageView.class);
    target.textViewTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    target.imageViewDownloadOffline = ViewFinder.findRequiredViewAsType(source, R.id.image_view_download_offline, "field 'imageViewDownloadOffline'", ImageView.class);
    target.textViewDesc = ViewFinder.findRequiredViewAsType(source, R.id.text_view_desc, "field 'textViewDesc'", TextView.class);
    target.imageViewAdd = ViewFinder.findRequiredViewAsType(source, R.id.image_view_add, "field 'imageViewAdd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaylistAddAdapter.PlaylistAddViewHolder target = this.target;
    // target is null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewPremium = null;
    target.textViewNsp = null;
    target.imageViewThumbnail = null;
    target.textViewTitle = null;
    target.imageViewDownloadOffline = null;
    target.textViewDesc = null;
    target.imageViewAdd = null;
  }
}
