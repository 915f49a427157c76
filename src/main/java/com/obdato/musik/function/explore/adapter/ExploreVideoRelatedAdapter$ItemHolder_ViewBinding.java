/*
 * Attaches the name text and thumbnail image of a related-video row to an
 * ExploreVideoRelatedAdapter.ItemHolder, looking each one up in the source view by resource id and
 * expected class. unbind drops the holder reference before it clears both fields, so a second call
 * throws IllegalStateException instead of clearing twice.
 */
package com.obdato.musik.function.explore.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class ExploreVideoRelatedAdapter$ItemHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and null after it.
   */
  public ExploreVideoRelatedAdapter.ItemHolder target;

  @UiThread
  public ExploreVideoRelatedAdapter$ItemHolder_ViewBinding(
      ExploreVideoRelatedAdapter.ItemHolder target, View source) {
    this.target = target;

    target.tvName = ViewFinder.findViewAsType(source, R.id.layout_video_related_tv_name, "field 'tvName'", LMTextView.class);
    target.img = ViewFinder.findViewAsType(source, R.id.layout_video_related_item_img, "field 'img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreVideoRelatedAdapter.ItemHolder target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.img = null;
  }
}
