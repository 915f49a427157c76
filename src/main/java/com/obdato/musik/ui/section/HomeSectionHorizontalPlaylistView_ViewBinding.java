/*
 * Fills the view fields of a HomeSectionHorizontalPlaylistView from its layout and clears them
 * again on unbind. Each field is looked up by id in the source view through ViewFinder, with the
 * field name passed along. The binding can be cleared only once.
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

public class HomeSectionHorizontalPlaylistView_ViewBinding implements Unbinder {
  private HomeSectionHorizontalPlaylistView target;

  @UiThread
  public HomeSectionHorizontalPlaylistView_ViewBinding(HomeSectionHorizontalPlaylistView target) {
    // Uses the target as its own source, so each lookup searches the target's own view tree.
    this(target, target);
  }

  @UiThread
  public HomeSectionHorizontalPlaylistView_ViewBinding(HomeSectionHorizontalPlaylistView target,
      View source) {
    // Kept so that unbind knows whose fields to clear; once it is null, the binding counts as
    // spent.
    this.target = target;

    target.layoutSectionContainer = ViewFinder.findRequiredViewAsType(source, R.id.layout_section_container, "field 'layoutSectionContainer'", LinearLayout.class);
    target.layoutHeader = ViewFinder.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", FrameLayout.class);
    target.textViewTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", LMTextView.class);
    target.imageViewArrow = ViewFinder.findRequiredViewAsType(source, R.id.image_view_arrow, "field 'imageViewArrow'", ImageView.class);
    target.recyclerViewCardHorizontal = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_card_horizontal, "field 'recyclerViewCardHorizontal'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSectionHorizontalPlaylistView target = this.target;
    // A second unbind finds target already null and throws, so the fields are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be released while the target object lives on.
    target.layoutSectionContainer = null;
    target.layoutHeader = null;
    target.textViewTitle = null;
    target.imageViewArrow = null;
    target.recyclerViewCardHorizontal = null;
  }
}
