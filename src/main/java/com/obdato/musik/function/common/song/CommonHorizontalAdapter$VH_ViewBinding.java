/*
 * Fills each view field of a CommonHorizontalAdapter.VH holder by looking up its id in the row's
 * root view, and clears those fields again in unbind. The constructor stores the holder as target
 * and assigns all thirteen fields. unbind can run only once: it nulls target, and a second call
 * throws IllegalStateException.
 */
package com.obdato.musik.function.common.song;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class CommonHorizontalAdapter$VH_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It is null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  public CommonHorizontalAdapter.VH target;

  /**
   * Runs on the UI thread. source is the inflated item view, and each lookup is asked for the
   * class of the matching VH field, so the layout ids and the field types must agree.
   */
  @UiThread
  public CommonHorizontalAdapter$VH_ViewBinding(CommonHorizontalAdapter.VH target, View source) {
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
    target.llCommonStreamingRadio = ViewFinder.findRequiredViewAsType(source, R.id.common_view_count_streaming_radio, "field 'llCommonStreamingRadio'", LinearLayout.class);
    target.tvRadioStreamingCount = ViewFinder.findRequiredViewAsType(source, R.id.common_radio_total_streaming_count, "field 'tvRadioStreamingCount'", LMTextView.class);
    target.ivCommonIconStreamingCount = ViewFinder.findRequiredViewAsType(source, R.id.common_icon_streaming_count, "field 'ivCommonIconStreamingCount'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local first so the field can be nulled before the views are released.
    // The check below makes a second unbind fail instead of doing nothing.
    CommonHorizontalAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The holder drops every view reference it got in the constructor. Its view fields must not be
    // used until it is bound again.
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
    target.llCommonStreamingRadio = null;
    target.tvRadioStreamingCount = null;
    target.ivCommonIconStreamingCount = null;
  }
}
