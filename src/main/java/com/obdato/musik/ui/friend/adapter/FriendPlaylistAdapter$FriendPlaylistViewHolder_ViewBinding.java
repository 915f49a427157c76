/*
 * Fills the thumbnail, title and description fields of a
 * FriendPlaylistAdapter.FriendPlaylistViewHolder from its item view, and nulls them again on
 * unbind(). Each field is resolved by resource id and expected class within source. unbind() may
 * run only once per binding.
 */
package com.obdato.musik.ui.friend.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class FriendPlaylistAdapter$FriendPlaylistViewHolder_ViewBinding implements Unbinder {
  public FriendPlaylistAdapter.FriendPlaylistViewHolder target;

  /**
   * Runs on the main thread, with the inflated playlist item view as source.
   */
  @UiThread
  public FriendPlaylistAdapter$FriendPlaylistViewHolder_ViewBinding(
      FriendPlaylistAdapter.FriendPlaylistViewHolder target, View source) {
    this.target = target;

    target.imageViewThumbnail = ViewFinder.findViewAsType(source, R.id.image_view_thumbnail, "field 'imageViewThumbnail'", ImageView.class);
    target.textViewTitle = ViewFinder.findViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    target.textViewDesc = ViewFinder.findViewAsType(source, R.id.text_view_desc, "field 'textViewDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendPlaylistAdapter.FriendPlaylistViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a second call fails on the check above.
    this.target = null;

    target.imageViewThumbnail = null;
    target.textViewTitle = null;
    target.textViewDesc = null;
  }
}
