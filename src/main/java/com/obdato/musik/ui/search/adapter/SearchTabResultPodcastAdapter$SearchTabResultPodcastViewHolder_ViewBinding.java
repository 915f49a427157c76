/*
 * Wires the four child views of a podcast result row into a SearchTabResultPodcastViewHolder and
 * later detaches them. The constructor looks up each view in source by its resource id and assigns
 * it directly to the holder's package-visible fields. unbind then clears those same fields. The
 * binding holds its target only until unbind runs.
 */
package com.obdato.musik.ui.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class SearchTabResultPodcastAdapter$SearchTabResultPodcastViewHolder_ViewBinding implements Unbinder {
  public SearchTabResultPodcastAdapter.SearchTabResultPodcastViewHolder target;

  @UiThread
  public SearchTabResultPodcastAdapter$SearchTabResultPodcastViewHolder_ViewBinding(
      SearchTabResultPodcastAdapter.SearchTabResultPodcastViewHolder target, View source) {
    this.target = target;

    target.imageViewThumbnail = ViewFinder.findRequiredView(source, R.id.image_view_thumbnail, "field 'imageViewThumbnail'", ImageView.class);
    target.textViewTitle = ViewFinder.findRequiredView(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    target.textViewDesc = ViewFinder.findRequiredView(source, R.id.text_view_desc, "field 'textViewDesc'", TextView.class);
    target.imageViewMore = ViewFinder.findRequiredView(source, R.id.image_view_more, "field 'imageViewMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTabResultPodcastAdapter.SearchTabResultPodcastViewHolder target = this.target;
    // Guards against a second unbind: the first call nulls target, so any later call throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewThumbnail = null;
    target.textViewTitle = null;
    target.textViewDesc = null;
    target.imageViewMore = null;
  }
}
