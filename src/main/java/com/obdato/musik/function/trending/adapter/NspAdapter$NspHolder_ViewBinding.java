/*
 * Fills the four view fields of one NSP row holder from the inflated row view, then clears them
 * again on unbind. The holder can be unbound only once, because the first unbind sets target to
 * null and a second call throws.
 */
package com.obdato.musik.function.trending.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class NspAdapter$NspHolder_ViewBinding implements Unbinder {
  public NspAdapter.NspHolder target;

  @UiThread
  public NspAdapter$NspHolder_ViewBinding(NspAdapter.NspHolder target, View source) {
    this.target = target;

    // Each view is looked up under the row view passed in. The quoted field name is only a label
    // for the lookup and has no effect on which view is found.
    target.tvDate = ViewFinder.findRequiredViewAsType(source, R.id.layout_nsp_item_tv_date, "field 'tvDate'", TextView.class);
    target.tvPrice = ViewFinder.findRequiredViewAsType(source, R.id.layout_nsp_item_tv_price, "field 'tvPrice'", TextView.class);
    target.imgTick = ViewFinder.findRequiredViewAsType(source, R.id.layout_nsp_item_img_tick, "field 'imgTick'", ImageView.class);
    target.mLinearItem = ViewFinder.findRequiredViewAsType(source, R.id.linear_item, "field 'mLinearItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NspAdapter.NspHolder target = this.target;
    // A repeated unbind finds target already null and fails here, instead of quietly nulling
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.tvDate = null;
    target.tvPrice = null;
    target.imgTick = null;
    target.mLinearItem = null;
  }
}
