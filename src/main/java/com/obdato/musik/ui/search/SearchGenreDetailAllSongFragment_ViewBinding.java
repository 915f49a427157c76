/*
 * Binds the fragment's five view fields from a root view and clears them again. The constructor
 * looks up each layout id with ViewFinder and stores the result on target, and unbind sets the
 * same fields back to null. Because unbind clears target before nulling the views, a second unbind
 * call throws.
 */
package com.obdato.musik.ui.search;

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

public class SearchGenreDetailAllSongFragment_ViewBinding implements Unbinder {
  public SearchGenreDetailAllSongFragment target;

  @UiThread
  public SearchGenreDetailAllSongFragment_ViewBinding(SearchGenreDetailAllSongFragment target,
      View source) {
    this.target = target;

    // Each lookup pairs a layout id with the field's name and expected view class. These ids match
    // the @BindView annotations on the fragment fields.
    target.imageViewBack = ViewFinder.findViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
    target.textViewTitle = ViewFinder.findViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    target.layoutLoading = ViewFinder.findViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
    target.nestedScrollViewContainer = ViewFinder.findViewAsType(source, R.id.nested_scroll_view_container, "field 'nestedScrollViewContainer'", NestedScrollView.class);
    target.recyclerViewSong = ViewFinder.findViewAsType(source, R.id.recycler_view_song, "field 'recyclerViewSong'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchGenreDetailAllSongFragment target = this.target;
    // The stored target doubles as the bound flag, so calling unbind twice fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the views stops the fragment from holding references to the released layout.
    target.imageViewBack = null;
    target.textViewTitle = null;
    target.layoutLoading = null;
    target.nestedScrollViewContainer = null;
    target.recyclerViewSong = null;
  }
}
