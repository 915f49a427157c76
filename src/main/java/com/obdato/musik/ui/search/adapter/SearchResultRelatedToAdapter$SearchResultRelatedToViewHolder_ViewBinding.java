/*
 * Connects the related-result row holder to the views of its inflated row and later disconnects
 * them. The constructor looks each view up in source by resource id and expected class and stores
 * it straight into the holder's fields. unbind nulls the same fields, so the two calls go once
 * each and in that order.
 */
package com.obdato.musik.ui.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class SearchResultRelatedToAdapter$SearchResultRelatedToViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in; unbind sets this to null and uses that to detect a repeat
   * call.
   */
  public SearchResultRelatedToAdapter.SearchResultRelatedToViewHolder target;

  /**
   * Runs on the UI thread because it reads the view tree; source is the row view searched for
   * every id.
   */
  @UiThread
  public SearchResultRelatedToAdapter$SearchResultRelatedToViewHolder_ViewBinding(
      SearchResultRelatedToAdapter.SearchResultRelatedToViewHolder target, View source) {
    this.target = target;

    target.textViewPremium = ViewFinder.findView(source, R.id.text_view_premium, "field 'textViewPremium'", TextView.class);
    target.textViewNsp = ViewFinder.findView(source, R.id.text_view_nsp, "field 'textViewNsp'", TextView.class);
    target.imageViewThumbnail = ViewFinder.findView(source, R.id.image_view_thumbnail, "field 'imageViewThumbnail'", ImageView.class);
    target.textViewTitle = ViewFinder.findView(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    target.imageViewDownloadOffline = ViewFinder.findView(source, R.id.image_view_download_offline, "field 'imageViewDownloadOffline'", ImageView.class);
    target.textViewDesc = ViewFinder.findView(source, R.id.text_view_desc, "field 'textViewDesc'", TextView.class);
    target.imageViewType = ViewFinder.findView(source, R.id.image_view_type, "field 'imageViewType'", ImageView.class);
    target.imageViewMore = ViewFinder.findView(source, R.id.image_view_more, "field 'imageViewMore'", ImageView.class);
    // The streaming count view is the app's own text view class rather than a plain TextView, so
    // the holder field must have that type.
    target.textStreamingCt = ViewFinder.findView(source, R.id.tv_streaming_count, "field 'textStreamingCt'", LMTextView.class);
    target.imageViewTotalStreaming = ViewFinder.findView(source, R.id.iv_total_streaming, "field 'imageViewTotalStreaming'", ImageView.class);
    target.textViewAlbumType = ViewFinder.findView(source, R.id.text_view_album_type, "field 'textViewAlbumType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultRelatedToAdapter.SearchResultRelatedToViewHolder target = this.target;
    // A second unbind, or one after the target was cleared, fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks the binding as spent before the holder's fields are
    // nulled.
    this.target = null;

    // After these assignments every view field of the holder reads as null.
    target.textViewPremium = null;
    target.textViewNsp = null;
    target.imageViewThumbnail = null;
    target.textViewTitle = null;
    target.imageViewDownloadOffline = null;
    target.textViewDesc = null;
    target.imageViewType = null;
    target.imageViewMore = null;
    target.textStreamingCt = null;
    target.imageViewTotalStreaming = null;
    target.textViewAlbumType = null;
  }
}
