/*
 * Attaches the three views of a quality-option row holder by looking each one up by id in the
 * given source view through ViewFinder, with a description of the target field. unbind later
 * clears those fields and the stored holder, so a binding can be undone only once.
 */
package com.obdato.musik.function.playback.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMSuperScriptTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class QualityOptionAdapter$PlaylistViewHolder_ViewBinding implements Unbinder {
  public QualityOptionAdapter.PlaylistViewHolder target;

  @UiThread
  public QualityOptionAdapter$PlaylistViewHolder_ViewBinding(QualityOptionAdapter.PlaylistViewHolder target, View source) {
    this.target = target;
    target.mIvTick = ViewFinder.findViewAsType(source, R.id.layout_quality_option_item_tick, "field 'mIvTick'", ImageView.class);
    target.mTvName = ViewFinder.findViewAsType(source, R.id.layout_quality_option_item_tv_name, "field 'mTvName'", LMSuperScriptTextView.class);
    target.mTvSize = ViewFinder.findViewAsType(source, R.id.layout_quality_option_item_tv_size, "field 'mTvSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QualityOptionAdapter.PlaylistViewHolder target = this.target;
    // A second unbind finds the holder already cleared and throws rather than silently doing
    // nothing.
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // The stored holder is cleared before the view fields so that any later unbind call fails
      // the null check.
      this.target = null;
      target.mIvTick = null;
      target.mTvName = null;
      target.mTvSize = null;
    }
  }
}
