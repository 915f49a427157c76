/*
 * Binds the five annotated views of SectionPlaylistFragment from an inflated layout and releases
 * them later. Each lookup in the constructor gives ViewFinder the id, a field description for
 * error messages and the expected view class, then stores the result in the fragment. unbind sets
 * those same five fields back to null.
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

public class SectionPlaylistFragment_ViewBinding implements Unbinder {
  public SectionPlaylistFragment target;

  @UiThread
  public SectionPlaylistFragment_ViewBinding(SectionPlaylistFragment target, View source) {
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
    SectionPlaylistFragment target = this.target;
    // Throws on a second call, because target was already set to null.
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
