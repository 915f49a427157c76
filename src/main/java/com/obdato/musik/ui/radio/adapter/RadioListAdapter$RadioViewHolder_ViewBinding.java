/*
 * Binds the six views of a radio row onto the matching RadioViewHolder fields: the artwork image,
 * the name and description texts, and the streaming-count text, layout and icon. Each lookup goes
 * through ViewFinder.findRequiredViewAsType with the view id, a field description and the expected
 * class. unbind nulls its target first and then all six fields. Because the target is already
 * null, a repeated unbind stops at the IllegalStateException check.
 */
package com.obdato.musik.ui.radio.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class RadioListAdapter$RadioViewHolder_ViewBinding implements Unbinder {
  public RadioListAdapter.RadioViewHolder target;

  @UiThread
  public RadioListAdapter$RadioViewHolder_ViewBinding(RadioListAdapter.RadioViewHolder target, View source) {
    this.target = target;

    target.imgRadio = ViewFinder.findRequiredViewAsType(source, R.id.imgRadio, "field 'imgRadio'", ImageView.class);
    target.textName = ViewFinder.findRequiredViewAsType(source, R.id.textName, "field 'textName'", LMTextView.class);
    target.textDesc = ViewFinder.findRequiredViewAsType(source, R.id.textDesc, "field 'textDesc'", LMTextView.class);
    target.textViewTotalStreamingCount = ViewFinder.findRequiredViewAsType(source, R.id.tv_total_streaming_count, "field 'textViewTotalStreamingCount'", LMTextView.class);
    target.llCommonStreamingRadio = ViewFinder.findRequiredViewAsType(source, R.id.common_view_count_streaming_radio, "field 'llCommonStreamingRadio'", LinearLayout.class);
    target.ivCommonIconStreamingCount = ViewFinder.findRequiredViewAsType(source, R.id.common_icon_streaming_count, "field 'ivCommonIconStreamingCount'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioListAdapter.RadioViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once textViewTotalStreamingCount is null, the countdown callbacks in RadioListAdapter return
    // before touching any of these views.
    target.imgRadio = null;
    target.textName = null;
    target.textDesc = null;
    target.textViewTotalStreamingCount = null;
    target.llCommonStreamingRadio = null;
    target.ivCommonIconStreamingCount = null;
  }
}
