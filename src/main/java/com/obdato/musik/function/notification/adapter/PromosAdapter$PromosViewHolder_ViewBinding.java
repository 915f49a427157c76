/*
 * Copies each view of a promo list row into the matching field of a PromosViewHolder, and clears
 * those fields again on unbind. The constructor must run first. Unbind works only once, because a
 * second call finds no target and throws.
 */
package com.obdato.musik.function.notification.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PromosAdapter$PromosViewHolder_ViewBinding implements Unbinder {
  public PromosAdapter.PromosViewHolder target;

  @UiThread
  public PromosAdapter$PromosViewHolder_ViewBinding(PromosAdapter.PromosViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id in the inflated row and casts it to the given class,
    // passing the quoted field name along with it.
    target.llContainer = ViewFinder.findRequiredViewAsType(source, R.id.lm_layout_promos_item_ll_contain, "field 'llContainer'", LinearLayout.class);
    target.tvTime = ViewFinder.findRequiredViewAsType(source, R.id.lm_layout_promos_item_tv_time, "field 'tvTime'", LMTextView.class);
    target.ivPros = ViewFinder.findRequiredViewAsType(source, R.id.lm_layout_promos_item_iv_promos_avatar, "field 'ivPros'", ImageView.class);
    target.tvTitle = ViewFinder.findRequiredViewAsType(source, R.id.lm_layout_promos_item_tv_title, "field 'tvTitle'", LMTextView.class);
    target.tvDes = ViewFinder.findRequiredViewAsType(source, R.id.lm_layout_promos_item_tv_des, "field 'tvDes'", LMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromosAdapter.PromosViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields is what makes a second unbind call fail the check
    // above.
    this.target = null;

    target.llContainer = null;
    target.tvTime = null;
    target.ivPros = null;
    target.tvTitle = null;
    target.tvDes = null;
  }
}
