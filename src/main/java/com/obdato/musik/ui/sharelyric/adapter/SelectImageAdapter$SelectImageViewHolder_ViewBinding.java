/*
 * Binds the thumbnail image and selection-frame views of a
 * SelectImageAdapter.SelectImageViewHolder by looking up their ids in the source view, and clears
 * them again on unbind.
 */
package com.obdato.musik.ui.sharelyric.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class SelectImageAdapter$SelectImageViewHolder_ViewBinding implements Unbinder {
  public SelectImageAdapter.SelectImageViewHolder target;

  @UiThread
  public SelectImageAdapter$SelectImageViewHolder_ViewBinding(
      SelectImageAdapter.SelectImageViewHolder target, View source) {
    this.target = target;

    target.imgExplore = ViewFinder.find(source, R.id.image_explore, "field 'imgExplore'", ImageView.class);
    target.frameSelectedView = ViewFinder.find(source, R.id.relative_container, "field 'frameSelectedView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectImageAdapter.SelectImageViewHolder target = this.target;
    // Because target is nulled on the first call, a second unbind throws; the holder's view fields
    // are then set to null so it no longer refers to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgExplore = null;
    target.frameSelectedView = null;
  }
}
