/*
 * Fills a child row holder's title text view, thumbnail image view and mask image view by looking
 * up their ids under the given row view. unbind nulls those fields again. The target is cleared
 * before the fields, so unbind may run only once per binding, and a repeated call throws instead
 * of clearing anything.
 */
package com.obdato.musik.ui.authentication.personalization;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PersonalizationAdapter$PersonalizationChildViewHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and the check in unbind relies on that.
   */
  public PersonalizationAdapter.PersonalizationChildViewHolder target;

  @UiThread
  public PersonalizationAdapter$PersonalizationChildViewHolder_ViewBinding(
      PersonalizationAdapter.PersonalizationChildViewHolder target, View source) {
    this.target = target;

    target.textViewTitle = ViewFinder
        .findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    target.imageViewThumbnail = ViewFinder
        .findRequiredViewAsType(source, R.id.circle_image_view_thumbnail, "field 'imageViewThumbnail'"
            , ImageView.class);
    target.imageViewMask = ViewFinder
        .findRequiredViewAsType(source, R.id.circle_image_view_mask, "field 'imageViewMask'"
            , ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalizationAdapter.PersonalizationChildViewHolder target = this.target;
    // A null target means this binding was already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.imageViewThumbnail = null;
    target.imageViewMask = null;
  }
}
