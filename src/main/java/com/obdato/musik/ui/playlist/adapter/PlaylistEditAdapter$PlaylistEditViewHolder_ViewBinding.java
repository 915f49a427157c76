/*
 * Wires the eight views of one editable playlist row into a PlaylistEditViewHolder. The
 * constructor finds each view by id inside the row view and stores it in the matching holder
 * field, including layoutHandle, the container that PlaylistEditAdapter.canDrop tests touches
 * against. unbind clears target first, so a repeated call throws, and then sets every field back
 * to null.
 */
package com.obdato.musik.ui.playlist.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PlaylistEditAdapter$PlaylistEditViewHolder_ViewBinding implements Unbinder {
  public PlaylistEditAdapter.PlaylistEditViewHolder target;

  @UiThread
  public PlaylistEditAdapter$PlaylistEditViewHolder_ViewBinding(
      PlaylistEditAdapter.PlaylistEditViewHolder target, View source) {
    this.target = target;

    target.textViewPremium = ViewFinder.findRequiredViewAsType(source, R.id.text_view_premium, "field 'textViewPremium'", TextView.class);
    target.textViewNsp = ViewFinder.findRequiredViewAsType(source, R.id.text_view_nsp, "field 'textViewNsp'", TextView.class);
    // layoutHandle is the container around the handle icon; its bounds, not the icon's, decide
    // where a drag may start.
    target.layoutHandle = ViewFinder.findRequiredViewAsType(source, R.id.layout_handle, "field 'layoutHandle'", LinearLayout.class);
    target.imageViewHandle = ViewFinder.findRequiredViewAsType(source, R.id.image_view_handle, "field 'imageViewHandle'", ImageView.class);
    target.textViewTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    target.imageViewDownloadOffline = ViewFinder.findRequiredViewAsType(source, R.id.image_view_download_offline, "field 'imageViewDownloadOffline'", ImageView.class);
    target.textViewDesc = ViewFinder.findRequiredViewAsType(source, R.id.text_view_desc, "field 'textViewDesc'", TextView.class);
    target.imageViewRemove = ViewFinder.findRequiredViewAsType(source, R.id.image_view_remove, "field 'imageViewRemove'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaylistEditAdapter.PlaylistEditViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line target is null, so a second unbind fails the check above.
    this.target = null;

    target.textViewPremium = null;
    target.textViewNsp = null;
    target.layoutHandle = null;
    target.imageViewHandle = null;
    target.textViewTitle = null;
    target.imageViewDownloadOffline = null;
    target.textViewDesc = null;
    target.imageViewRemove = null;
  }
}
