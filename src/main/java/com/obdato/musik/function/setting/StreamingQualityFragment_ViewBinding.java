/*
 * Binds the quality list: the constructor assigns the RecyclerView found by id in the root view to
 * the fragment's mRcy, and unbind sets mRcy back to null, throwing IllegalStateException if the
 * bindings were already cleared.
 */
package com.obdato.musik.function.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class StreamingQualityFragment_ViewBinding implements Unbinder {
  public StreamingQualityFragment target;

  @UiThread
  public StreamingQualityFragment_ViewBinding(StreamingQualityFragment target, View source) {
    this.target = target;

    target.mRcy = ViewFinder.findRequiredViewAsType(source, R.id.layout_setting_quality_rcy, "field 'mRcy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StreamingQualityFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRcy = null;
  }
}
