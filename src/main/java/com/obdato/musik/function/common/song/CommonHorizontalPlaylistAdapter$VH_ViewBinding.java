/*
 * Connects the ten view fields of the horizontal playlist holder to views looked up by id inside
 * the item's layout, and clears those fields again on unbind. Each lookup passes the source view,
 * the id, a description of the field and the expected view class to
 * ViewFinder.findRequiredViewAsType. The constructor has to run before unbind. Unbind can succeed
 * only once: it sets target to null, so a second call finds nothing and throws.
 */
package com.obdato.musik.function.common.song;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class CommonHorizontalPlaylistAdapter$VH_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, and that null is how a repeated unbind call
   * is detected.
   */
  public CommonHorizontalPlaylistAdapter.VH target;

  @UiThread
  public CommonHorizontalPlaylistAdapter$VH_ViewBinding(CommonHorizontalPlaylistAdapter.VH target,
      View source) {
    this.target = target;

    target.llContainer = ViewFinder.findRequiredViewAsType(source, R.id.common_item_ll_container, "field 'llContainer'", CardView.class);
    target.ivThumbnail = ViewFinder.findRequiredViewAsType(source, R.id.common_item_iv_thumbnail, "field 'ivThumbnail'", ImageView.class);
    target.ivPlayButton = ViewFinder.findRequiredViewAsType(source, R.id.common_item_iv_play_button, "field 'ivPlayButton'", FloatingActionButton.class);
    target.tvTitleName = ViewFinder.findRequiredViewAsType(source, R.id.common_item_tv_title_name, "field 'tvTitleName'", LMTextView.class);
    target.tvDescName = ViewFinder.findRequiredViewAsType(source, R.id.common_item_tv_desc_name, "field 'tvDescName'", LMTextView.class);
    target.tvNew = ViewFinder.findRequiredViewAsType(source, R.id.text_new, "field 'tvNew'", LMTextView.class);
    target.tvTotalStreamingSong = ViewFinder.findRequiredViewAsType(source, R.id.common_song_view_tv_total_streaming_count, "field 'tvTotalStreamingSong'", LMTextView.class);
    target.ivTotalStreaming = ViewFinder.findRequiredViewAsType(source, R.id.common_song_view_iv_song_total_streaming, "field 'ivTotalStreaming'", ImageView.class);
    target.tvPremiumtag = ViewFinder.findRequiredViewAsType(source, R.id.common_song_view_tag_premium, "field 'tvPremiumtag'", LMTextView.class);
    target.tvNsptag = ViewFinder.findRequiredViewAsType(source, R.id.common_song_view_tag_nsp, "field 'tvNsptag'", LMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonHorizontalPlaylistAdapter.VH target = this.target;
    // A repeated call gets here because the first call already nulled target, so the holder's
    // fields are not cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the holder's references to the layout's views once the binding
    // is released.
    target.llContainer = null;
    target.ivThumbnail = null;
    target.ivPlayButton = null;
    target.tvTitleName = null;
    target.tvDescName = null;
    target.tvNew = null;
    target.tvTotalStreamingSong = null;
    target.ivTotalStreaming = null;
    target.tvPremiumtag = null;
    target.tvNsptag = null;
  }
}
