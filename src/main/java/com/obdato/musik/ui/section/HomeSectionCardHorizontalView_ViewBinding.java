/*
 * Binds five views from a HomeSectionCardHorizontalView layout into the view's own fields and
 * clears them again on unbind. Each view is looked up by id in a source view and cast to the
 * field's type. The one-argument constructor passes the target as its own source, so the lookups
 * search the target's own hierarchy.
 */
package com.obdato.musik.ui.section;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class HomeSectionCardHorizontalView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  public HomeSectionCardHorizontalView target;

  @UiThread
  public HomeSectionCardHorizontalView_ViewBinding(HomeSectionCardHorizontalView target) {
    this(target, target);
  }

  @UiThread
  public HomeSectionCardHorizontalView_ViewBinding(HomeSectionCardHorizontalView target,
      View source) {
    this.target = target;

    // Each lookup is required: the description string names the field to report if the id is
    // absent or the view has a different type.
    target.layoutSectionContainer = ViewFinder.findRequiredViewAsType(source, R.id.layout_section_container, "field 'layoutSectionContainer'", LinearLayout.class);
    target.layoutHeader = ViewFinder.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", FrameLayout.class);
    target.textViewTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", LMTextView.class);
    target.imageViewArrow = ViewFinder.findRequiredViewAsType(source, R.id.image_view_arrow, "field 'imageViewArrow'", ImageView.class);
    target.recyclerViewCardHorizontal = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_card_horizontal, "field 'recyclerViewCardHorizontal'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSectionCardHorizontalView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind call finds null and throws instead of clearing
    // twice.
    this.target = null;

    target.layoutSectionContainer = null;
    target.layoutHeader = null;
    target.textViewTitle = null;
    target.imageViewArrow = null;
    target.recyclerViewCardHorizontal = null;
  }
}
