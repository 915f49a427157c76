/*
 * Binds the views of DetailSectionAlbumTypeFragment's layout to its annotated fields, and clears
 * them again. The constructor looks up each view by id inside source and assigns it, with the
 * expected type, to the matching field. unbind sets each of those fields back to null.
 */
package com.obdato.musik.ui.artist;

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

public class DetailSectionAlbumTypeFragment_ViewBinding implements Unbinder {
  public DetailSectionAlbumTypeFragment target;

  @UiThread
  public DetailSectionAlbumTypeFragment_ViewBinding(DetailSectionAlbumTypeFragment target,
      View source) {
    // The target is kept so that unbind can find the fields to clear later.
    this.target = target;

    // The quoted field name goes with each lookup to identify which field the view is meant for.
    target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
    target.textViewTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    target.layoutLoading = ViewFinder.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
    target.nestedScrollViewContainer = ViewFinder.findRequiredViewAsType(source, R.id.nested_scroll_view_container, "field 'nestedScrollViewContainer'", NestedScrollView.class);
    target.recyclerViewPlaylist = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_playlist, "field 'recyclerViewPlaylist'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailSectionAlbumTypeFragment target = this.target;
    // A second call to unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewBack = null;
    target.textViewTitle = null;
    target.layoutLoading = null;
    target.nestedScrollViewContainer = null;
    target.recyclerViewPlaylist = null;
  }
}
