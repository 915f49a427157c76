/*
 * Fills TagStationFragment's RecyclerView field from the inflated layout, and unbind sets that
 * field back to null.
 */
package com.obdato.musik.function.tag;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class TagStationFragment_ViewBinding implements Unbinder {
  public TagStationFragment target;

  @UiThread
  public TagStationFragment_ViewBinding(TagStationFragment target, View source) {
    this.target = target;

    target.mTagStationRv = ViewFinder.findRequiredViewAsType(source, R.id.tag_station_rv, "field 'mTagStationRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagStationFragment target = this.target;
    // A second unbind throws instead of clearing the field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTagStationRv = null;
  }
}
