/*
 * Binds the seven views of the playlist screen into the fragment's fields by resource id, and
 * clears them again on unbind. The constructor resolves each view through
 * ViewFinder.findRequiredView with the class each field expects. unbind may run only once per
 * binding.
 */
package com.obdato.musik.ui.playlist;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PlaylistAddToFragment_ViewBinding implements Unbinder {
  public PlaylistAddToFragment target;

  @UiThread
  public PlaylistAddToFragment_ViewBinding(PlaylistAddToFragment target, View source) {
    this.target = target;

    target.imageViewBack = ViewFinder.findRequiredView(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
    target.layoutLoading = ViewFinder.findRequiredView(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
    target.nestedScrollViewContainer = ViewFinder.findRequiredView(source, R.id.nested_scroll_view_container, "field 'nestedScrollViewContainer'", NestedScrollView.class);
    target.recyclerViewPlaylist = ViewFinder.findRequiredView(source, R.id.recycler_view_playlist, "field 'recyclerViewPlaylist'", RecyclerView.class);
    target.buttonCreatePlaylist = ViewFinder.findRequiredView(source, R.id.button_create_playlist, "field 'buttonCreatePlaylist'", Button.class);
    target.layoutEmpty = ViewFinder.findRequiredView(source, R.id.layout_empty, "field 'layoutEmpty'", FrameLayout.class);
    target.layoutEmptyCreatePlaylist = ViewFinder.findRequiredView(source, R.id.layout_empty_create_playlist, "field 'layoutEmptyCreatePlaylist'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaylistAddToFragment target = this.target;
    // The target reference is cleared first, so a second unbind throws IllegalStateException
    // instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to the views of this binding.
    target.imageViewBack = null;
    target.layoutLoading = null;
    target.nestedScrollViewContainer = null;
    target.recyclerViewPlaylist = null;
    target.buttonCreatePlaylist = null;
    target.layoutEmpty = null;
    target.layoutEmptyCreatePlaylist = null;
  }
}
