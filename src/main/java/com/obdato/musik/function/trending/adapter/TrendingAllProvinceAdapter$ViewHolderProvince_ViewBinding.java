/*
 * Fills the name and image fields of one province row holder from its row view, and clears them on
 * unbind. A second unbind throws, because the first one leaves target null.
 */
package com.obdato.musik.function.trending.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class TrendingAllProvinceAdapter$ViewHolderProvince_ViewBinding implements Unbinder {
  public TrendingAllProvinceAdapter.ViewHolderProvince target;

  @UiThread
  public TrendingAllProvinceAdapter$ViewHolderProvince_ViewBinding(TrendingAllProvinceAdapter.ViewHolderProvince target,
      View source) {
    this.target = target;

    // Both lookups search under the row view, so the image found here is a descendant of the
    // holder's itemView.
    target.tvName = ViewFinder.findRequiredViewAsType(source, R.id.trending_all_province_item_tv_name, "field 'tvName'", LMTextView.class);
    target.img = ViewFinder.findRequiredViewAsType(source, R.id.trending_all_province_item_tv_img, "field 'img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrendingAllProvinceAdapter.ViewHolderProvince target = this.target;
    // Stops a repeated unbind here, once the fields are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.img = null;
  }
}
