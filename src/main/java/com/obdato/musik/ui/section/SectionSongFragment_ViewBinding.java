/*
 * Connects SectionSongFragment's @BindView fields to views found by id inside a given source view,
 * and clears them again later. The constructor fills the five fields in one pass. unbind sets them
 * back to null and drops the target, so a second unbind throws.
 */
package com.obdato.musik.ui.section;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class SectionSongFragment_ViewBinding implements Unbinder {
  public SectionSongFragment target;

  @UiThread
  public SectionSongFragment_ViewBinding(SectionSongFragment target, View source) {
    this.target = target;

    // Each lookup passes the view id, a field description for messages, and the expected view
    // class for the result.
    target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
    target.textViewTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    target.layoutLoading = ViewFinder.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
    target.nestedScrollViewContainer = ViewFinder.findRequiredViewAsType(source, R.id.nested_scroll_view_container, "field 'nestedScrollViewContainer'", NestedScrollView.class);
    target.recyclerViewSong = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_song, "field 'recyclerViewSong'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SectionSongFragment target = this.target;
    // target is set to null straight after this check, so the check rejects any repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewBack = null;
    target.textViewTitle = null;
    target.layoutLoading = null;
    target.nestedScrollViewContainer = null;
    target.recyclerViewSong = null;
  }
}
