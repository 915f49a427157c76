/*
 * Populates the four views of a listened-content row into its view holder and releases them. The
 * constructor resolves the thumbnail, title, artist name and container by their layout ids through
 * ViewFinder, passing a field label and the expected class for each. The artist name must be an
 * LMTextView. unbind drops the holder reference, then nulls those fields, and throws if called a
 * second time.
 */
package com.obdato.musik.function.explore.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class ExploreListenedContentAdapter$ListenedContentViewHolder_ViewBinding implements Unbinder {
  public ExploreListenedContentAdapter.ListenedContentViewHolder target;

  @UiThread
  public ExploreListenedContentAdapter$ListenedContentViewHolder_ViewBinding(
      ExploreListenedContentAdapter.ListenedContentViewHolder target, View source) {
    // The target is kept so that unbind can later reach the same holder's fields.
    this.target = target;

    target.mIvThumbContent = ViewFinder.findRequiredViewAsType(source, R.id.layout_explore_listened_item_iv_thumb, "field 'mIvThumbContent'", ImageView.class);
    target.mTvTitle = ViewFinder.findRequiredViewAsType(source, R.id.layout_explore_listened_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvArtistName = ViewFinder.findRequiredViewAsType(source, R.id.layout_explore_listened_tv_artist_name, "field 'mTvArtistName'", LMTextView.class);
    target.mLlContainer = ViewFinder.findRequiredViewAsType(source, R.id.layout_explore_listened_item_ll_container, "field 'mLlContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreListenedContentAdapter.ListenedContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, a repeated call finds null and throws IllegalStateException.
    this.target = null;

    target.mIvThumbContent = null;
    target.mTvTitle = null;
    target.mTvArtistName = null;
    target.mLlContainer = null;
  }
}
