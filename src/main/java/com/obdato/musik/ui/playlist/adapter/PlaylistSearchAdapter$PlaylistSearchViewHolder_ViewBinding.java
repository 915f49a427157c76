/*
 * Fills each view field of a PlaylistSearchViewHolder from its row view when constructed, and
 * nulls those same fields again in unbind, so the holder keeps its widget references only between
 * the two calls. The constructor is marked for the UI thread, and unbind may be called only once
 * per instance.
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

public class PlaylistSearchAdapter$PlaylistSearchViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  public PlaylistSearchAdapter.PlaylistSearchViewHolder target;

  @UiThread
  public PlaylistSearchAdapter$PlaylistSearchViewHolder_ViewBinding(
      PlaylistSearchAdapter.PlaylistSearchViewHolder target, View source) {
    this.target = target;

    // Each of the seven fields is looked up in source by its resource id, with the field name and
    // expected widget class passed along. The fields set here must match the fields cleared in
    // unbind.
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
    PlaylistSearchAdapter.PlaylistSearchViewHolder target = this.target;
    // A second call finds target already null and throws instead of clearing the holder again.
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
