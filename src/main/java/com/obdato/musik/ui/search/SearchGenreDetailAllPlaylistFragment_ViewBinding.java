/*
 * Copies the five views used by SearchGenreDetailAllPlaylistFragment from the inflated layout into
 * its fields, and sets them to null in unbind. The constructor looks up each view by id in source
 * and casts it to the field's type. It must finish before the fragment's initViews reads these
 * fields, or initViews will find them null.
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

public class SearchGenreDetailAllPlaylistFragment_ViewBinding implements Unbinder {
  public SearchGenreDetailAllPlaylistFragment target;

  @UiThread
  public SearchGenreDetailAllPlaylistFragment_ViewBinding(SearchGenreDetailAllPlaylistFragment target, View source) {
    this.target = target;

    target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
    target.textViewTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    // layoutLoading and nestedScrollViewContainer are the pair the fragment switches between when
    // it shows loading or content.
    target.layoutLoading = ViewFinder.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
    target.nestedScrollViewContainer = ViewFinder.findRequiredViewAsType(source, R.id.nested_scroll_view_container, "field 'nestedScrollViewContainer'", NestedScrollView.class);
    // The fragment gives recyclerViewPlaylist to its paging adapter together with the scroll
    // container bound above.
    target.recyclerViewPlaylist = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_playlist, "field 'recyclerViewPlaylist'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchGenreDetailAllPlaylistFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a repeated unbind fails at the check above
    // instead of clearing an unrelated state.
    this.target = null;

    target.imageViewBack = null;
    target.textViewTitle = null;
    target.layoutLoading = null;
    target.nestedScrollViewContainer = null;
    target.recyclerViewPlaylist = null;
  }
}
