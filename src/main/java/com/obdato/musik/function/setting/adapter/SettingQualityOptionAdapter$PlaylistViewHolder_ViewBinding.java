/*
 * Connects a PlaylistViewHolder to the six views in its row layout: the constructor looks each one
 * up by id in the row view and stores it in the matching holder field, and unbind later clears
 * them. The class name follows the Outer$Inner_ViewBinding pattern that ButterKnife.bind(this,
 * itemView) looks for, so the holder's @BindView fields are filled here.
 */
package com.obdato.musik.function.setting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.CircleImageView;
import com.obdato.musik.view.LMButton;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class SettingQualityOptionAdapter$PlaylistViewHolder_ViewBinding implements Unbinder {
  public SettingQualityOptionAdapter.PlaylistViewHolder target;

  @UiThread
  public SettingQualityOptionAdapter$PlaylistViewHolder_ViewBinding(
      SettingQualityOptionAdapter.PlaylistViewHolder target, View source) {
    // Kept so unbind knows which holder to clear; once it is null, the binding counts as already
    // released.
    this.target = target;

    // Each call passes the view id, a string naming the holder field, and the class the found view
    // is returned as.
    target.mViewQualityWIfiData = ViewFinder.findRequiredViewAsType(source, R.id.view_quality_option_data, "field 'mViewQualityWIfiData'", RelativeLayout.class);
    target.mIvTickData = ViewFinder.findRequiredViewAsType(source, R.id.layout_setting_quality_option_item_tick_data, "field 'mIvTickData'", CircleImageView.class);
    target.mIvTickWifi = ViewFinder.findRequiredViewAsType(source, R.id.layout_setting_quality_option_item_tick_wifi, "field 'mIvTickWifi'", ImageView.class);
    target.mTvName = ViewFinder.findRequiredViewAsType(source, R.id.layout_setting_quality_option_item_tv_name, "field 'mTvName'", TextView.class);
    target.mTvDes = ViewFinder.findRequiredViewAsType(source, R.id.layout_setting_quality_option_item_tv_des, "field 'mTvDes'", TextView.class);
    target.mBtnBuyPremium = ViewFinder.findRequiredViewAsType(source, R.id.button_buy_premium, "field 'mBtnBuyPremium'", LMButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingQualityOptionAdapter.PlaylistViewHolder target = this.target;
    // A second unbind on the same binding throws here rather than quietly clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewQualityWIfiData = null;
    target.mIvTickData = null;
    target.mIvTickWifi = null;
    target.mTvName = null;
    target.mTvDes = null;
    target.mBtnBuyPremium = null;
  }
}
