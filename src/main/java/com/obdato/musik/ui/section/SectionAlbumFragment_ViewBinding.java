/*
 * Binds the five annotated views of SectionAlbumFragment from an inflated layout and releases them
 * later. The constructor looks up each id in source with ViewFinder, passing a field description
 * for error messages and the expected view class, and stores the result in the fragment's field.
 * unbind sets the same five fields back to null.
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

public class SectionAlbumFragment_ViewBinding implements Unbinder {
  public SectionAlbumFragment target;

  @UiThread
  public SectionAlbumFragment_ViewBinding(SectionAlbumFragment target, View source) {
    this.target = target;

    target.imageViewBack = ViewFinder.find(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
    target.textViewTitle = ViewFinder.find(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    target.layoutLoading = ViewFinder.find(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
    target.nestedScrollViewContainer = ViewFinder.find(source, R.id.nested_scroll_view_container, "field 'nestedScrollViewContainer'", NestedScrollView.class);
    target.recyclerViewPlaylist = ViewFinder.find(source, R.id.recycler_view_playlist, "field 'recyclerViewPlaylist'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SectionAlbumFragment target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, which marks this binding as spent.
    this.target = null;

    target.imageViewBack = null;
    target.textViewTitle = null;
    target.layoutLoading = null;
    target.nestedScrollViewContainer = null;
    target.recyclerViewPlaylist = null;
  }
}
