/*
 * Links three views in the fragment layout, found by id, to the fragment's fields when the view is
 * created, and sets those fields back to null in unbind. A second call to unbind throws, because
 * the target reference has already been cleared.
 */
package com.obdato.musik.ui.radio;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class RadioRecommendationFragment_ViewBinding implements Unbinder {
  public RadioRecommendationFragment target;

  @UiThread
  public RadioRecommendationFragment_ViewBinding(RadioRecommendationFragment target,
      View source) {
    this.target = target;

    target.nestedScroll = ViewFinder.findRequiredViewAsType(source, R.id.nested_scroll, "field 'nestedScroll'", NestedScrollView.class);
    target.mRvRadioList = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_radio, "field 'mRvRadioList'", RecyclerView.class);
    target.mImgRadioListDisplay = ViewFinder.findRequiredViewAsType(source, R.id.img_list_display, "field 'mImgRadioListDisplay'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioRecommendationFragment target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so that any later call fails.
    this.target = null;

    target.nestedScroll = null;
    target.mRvRadioList = null;
    target.mImgRadioListDisplay = null;
  }
}
