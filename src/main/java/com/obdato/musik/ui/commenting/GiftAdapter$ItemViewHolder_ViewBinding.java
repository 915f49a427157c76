/*
 * Connects the four views of one gift row to the fields of a GiftAdapter.ItemViewHolder. The
 * constructor looks up each id in the row view through ViewFinder, and unbind nulls those fields
 * and drops target, so a second unbind throws.
 */
package com.obdato.musik.ui.commenting;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class GiftAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It is null once unbind has run.
   */
  public GiftAdapter.ItemViewHolder target;

  @UiThread
  public GiftAdapter$ItemViewHolder_ViewBinding(GiftAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.mImgShop = ViewFinder.findRequiredViewAsType(source, R.id.ivShop, "field 'mImgShop'", ImageView.class);
    target.mImgGift = ViewFinder.findRequiredViewAsType(source, R.id.ivGift, "field 'mImgGift'", ImageView.class);
    target.mTvCtGift = ViewFinder.findRequiredViewAsType(source, R.id.tvCtGift, "field 'mTvCtGift'", LMTextView.class);
    target.mTvGift = ViewFinder.findRequiredViewAsType(source, R.id.tvGift, "field 'mTvGift'", LMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftAdapter.ItemViewHolder target = this.target;
    // A repeated unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgShop = null;
    target.mImgGift = null;
    target.mTvCtGift = null;
    target.mTvGift = null;
  }
}
