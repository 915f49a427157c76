/*
 * Binds the child views of SectionAlbumTypeView to its annotated fields, and clears them again.
 * The one-argument constructor searches the view itself, which suits a custom view whose children
 * were inflated into it. The two-argument constructor does the lookups by id and type. unbind
 * empties the fields and the stored target.
 */
package com.obdato.musik.ui.artist;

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

public class SectionAlbumTypeView_ViewBinding implements Unbinder {
  public SectionAlbumTypeView target;

  @UiThread
  public SectionAlbumTypeView_ViewBinding(SectionAlbumTypeView target) {
    // The view is both the object that receives the fields and the root that is searched for them.
    this(target, target);
  }

  @UiThread
  public SectionAlbumTypeView_ViewBinding(SectionAlbumTypeView target, View source) {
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
    SectionAlbumTypeView target = this.target;
    // Clearing target before the fields makes any repeated unbind fail with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutSectionContainer = null;
    target.layoutHeader = null;
    target.textViewTitle = null;
    target.imageViewArrow = null;
    target.recyclerViewCardHorizontal = null;
  }
}
