/*
 * Finds the province RecyclerView under the given root view and assigns it to
 * TrendingAllProvinceFragment's field, and unbind clears that field again. The lookup is required
 * and typed, so a missing ID or wrong view class fails at binding time.
 */
package com.obdato.musik.function.trending;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class TrendingAllProvinceFragment_ViewBinding implements Unbinder {
  public TrendingAllProvinceFragment target;

  @UiThread
  public TrendingAllProvinceFragment_ViewBinding(TrendingAllProvinceFragment target, View source) {
    this.target = target;

    target.mAllProvinceLv = ViewFinder.findRequiredViewAsType(source, R.id.trending_all_province_lv, "field 'mAllProvinceLv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrendingAllProvinceFragment target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAllProvinceLv = null;
  }
}
