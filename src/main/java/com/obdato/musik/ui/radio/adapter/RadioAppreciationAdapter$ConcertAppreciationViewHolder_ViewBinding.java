/*
 * Fills the three gift-row view fields of a ConcertAppreciationViewHolder from its item view and
 * clears them again, in the ButterKnife Unbinder pattern. The constructor looks up each view id
 * under source through ViewFinder.findRequiredViewAsType, passing the expected view class and a
 * field description for each lookup. unbind drops the target reference before nulling the fields,
 * so a second call fails with IllegalStateException instead of running twice.
 */
package com.obdato.musik.ui.radio.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class RadioAppreciationAdapter$ConcertAppreciationViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null value is what marks the binding as cleared.
   */
  public RadioAppreciationAdapter.ConcertAppreciationViewHolder target;

  @UiThread
  public RadioAppreciationAdapter$ConcertAppreciationViewHolder_ViewBinding(
      RadioAppreciationAdapter.ConcertAppreciationViewHolder target, View source) {
    this.target = target;

    target.imageViewThumbnail = ViewFinder.findRequiredViewAsType(source, R.id.gift_image, "field 'imageViewThumbnail'", ImageView.class);
    target.textViewTitle = ViewFinder.findRequiredViewAsType(source, R.id.gift_name, "field 'textViewTitle'", TextView.class);
    target.textViewPrice = ViewFinder.findRequiredViewAsType(source, R.id.gift_price, "field 'textViewPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioAppreciationAdapter.ConcertAppreciationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewThumbnail = null;
    target.textViewTitle = null;
    target.textViewPrice = null;
  }
}
