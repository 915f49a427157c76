/*
 * Butter Knife view binding for MixContentAdapter.MixContentViewHolder. The constructor finds five
 * views in one item layout by id: the cover wrapper, thumbnail, play icon, title and followers
 * text. It assigns each to the holder. unbind nulls all five after clearing target, so a repeated
 * unbind throws.
 */
package com.obdato.musik.function.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class MixContentAdapter$MixContentViewHolder_ViewBinding implements Unbinder {
  private MixContentAdapter.MixContentViewHolder target;

  @UiThread
  public MixContentAdapter$MixContentViewHolder_ViewBinding(
      MixContentAdapter.MixContentViewHolder target, View source) {
    this.target = target;

    // Every lookup is required, so layout_mix_content_item must contain all five ids, including
    // the cover wrapper that the adapter never uses.
    target.rlCoverWrapper = ViewFinder.findRequiredView(source, R.id.rl_cover_wrapper, "field 'rlCoverWrapper'", RelativeLayout.class);
    target.ivMixContentThumbnail = ViewFinder.findRequiredView(source, R.id.iv_mix_content_thumbnail, "field 'ivMixContentThumbnail'", ImageView.class);
    target.ivPlay = ViewFinder.findRequiredView(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.tvMixContentTitle = ViewFinder.findRequiredView(source, R.id.tv_mix_content_title, "field 'tvMixContentTitle'", LMTextView.class);
    target.tvMixContentFollowers = ViewFinder.findRequiredView(source, R.id.tv_mix_content_followers, "field 'tvMixContentFollowers'", LMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MixContentAdapter.MixContentViewHolder target = this.target;
    // target is set to null before the fields are cleared, so calling unbind a second time finds
    // null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlCoverWrapper = null;
    target.ivMixContentThumbnail = null;
    target.ivPlay = null;
    target.tvMixContentTitle = null;
    target.tvMixContentFollowers = null;
  }
}
