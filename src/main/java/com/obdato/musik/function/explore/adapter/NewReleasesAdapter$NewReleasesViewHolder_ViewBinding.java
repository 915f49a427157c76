/*
 * Connects a NewReleasesViewHolder to the views inside one inflated new-release row and later
 * disconnects it. The constructor fills the holder's four view fields from source by layout id.
 * unbind reverses that and may succeed only once for each binding.
 */
package com.obdato.musik.function.explore.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class NewReleasesAdapter$NewReleasesViewHolder_ViewBinding implements Unbinder {
  private NewReleasesAdapter.NewReleasesViewHolder target;

  @UiThread
  public NewReleasesAdapter$NewReleasesViewHolder_ViewBinding(
      NewReleasesAdapter.NewReleasesViewHolder target, View source) {
    this.target = target;

    target.llAlbumItem = ViewFinder.findRequiredViewAsType(source, R.id.llAlbumItem, "field 'llAlbumItem'", LinearLayout.class);
    target.iv_album = ViewFinder.findRequiredViewAsType(source, R.id.layout_new_releases_item_iv_album, "field 'iv_album'", ImageView.class);
    target.tv_album = ViewFinder.findRequiredViewAsType(source, R.id.layout_new_releases_item_tv_album_name, "field 'tv_album'", TextView.class);
    target.tv_aritist_name = ViewFinder.findRequiredViewAsType(source, R.id.layout_new_releases_item_tv_artist_name, "field 'tv_aritist_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewReleasesAdapter.NewReleasesViewHolder target = this.target;
    // Because target is cleared just below, a second unbind call reaches this check and throws
    // instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the holder's fields drops its references to the row views.
    target.llAlbumItem = null;
    target.iv_album = null;
    target.tv_album = null;
    target.tv_aritist_name = null;
  }
}
