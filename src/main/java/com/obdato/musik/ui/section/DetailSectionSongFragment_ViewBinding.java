/*
 * Copies five views from the fragment's inflated layout into fields of the fragment (the back
 * image, title, loading frame, scroll container and song list) and clears them again in unbind.
 * Every lookup goes through the given source view, so that view must already contain these ids.
 * unbind works only once and leaves the fragment's fields null.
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

public class DetailSectionSongFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only from construction until the first unbind; unbind reads a null value here as a
   * sign that it was already called.
   */
  public DetailSectionSongFragment target;

  @UiThread
  public DetailSectionSongFragment_ViewBinding(DetailSectionSongFragment target, View source) {
    this.target = target;

    target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
    target.textViewTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    target.layoutLoading = ViewFinder.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
    target.nestedScrollViewContainer = ViewFinder.findRequiredViewAsType(source, R.id.nested_scroll_view_container, "field 'nestedScrollViewContainer'", NestedScrollView.class);
    target.recyclerViewSong = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_song, "field 'recyclerViewSong'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailSectionSongFragment target = this.target;
    // A second unbind finds target already null and throws here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewBack = null;
    target.textViewTitle = null;
    target.layoutLoading = null;
    target.nestedScrollViewContainer = null;
    target.recyclerViewSong = null;
  }
}
