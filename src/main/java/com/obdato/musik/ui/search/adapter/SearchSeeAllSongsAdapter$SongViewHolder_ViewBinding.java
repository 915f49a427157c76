/*
 * Fills the eight view fields of SearchSeeAllSongsAdapter.SongViewHolder from a song row view, and
 * clears them again in unbind. ButterKnife.bind in the holder's constructor finds this class by
 * its name and calls its constructor with the holder and its item view. The holder's fields are
 * package-private, so this class must stay in the holder's package to assign them.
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

public class SearchSeeAllSongsAdapter$SongViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  public SearchSeeAllSongsAdapter.SongViewHolder target;

  @UiThread
  public SearchSeeAllSongsAdapter$SongViewHolder_ViewBinding(SearchSeeAllSongsAdapter.SongViewHolder target, View source) {
    this.target = target;

    // Each lookup passes the layout id, a field description used in error text, and the expected
    // view class. Every id here must exist in the song row layout with that view type.
    target.textViewPremium = ViewFinder.findViewAsType(source, R.id.text_view_premium, "field 'textViewPremium'", TextView.class);
    target.textViewNsp = ViewFinder.findViewAsType(source, R.id.text_view_nsp, "field 'textViewNsp'", TextView.class);
    target.textViewExclusive = ViewFinder.findViewAsType(source, R.id.text_view_exclusive, "field 'textViewExclusive'", TextView.class);
    target.imageViewThumbnail = ViewFinder.findViewAsType(source, R.id.image_view_thumbnail, "field 'imageViewThumbnail'", ImageView.class);
    target.textViewTitle = ViewFinder.findViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    target.imageViewDownloadOffline = ViewFinder.findViewAsType(source, R.id.image_view_download_offline, "field 'imageViewDownloadOffline'", ImageView.class);
    target.textViewDesc = ViewFinder.findViewAsType(source, R.id.text_view_desc, "field 'textViewDesc'", TextView.class);
    target.imageViewMore = ViewFinder.findViewAsType(source, R.id.image_view_more, "field 'imageViewMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchSeeAllSongsAdapter.SongViewHolder target = this.target;
    // Clearing target before the fields means a repeated unbind throws IllegalStateException
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewPremium = null;
    target.textViewNsp = null;
    target.textViewExclusive = null;
    target.imageViewThumbnail = null;
    target.textViewTitle = null;
    target.imageViewDownloadOffline = null;
    target.textViewDesc = null;
    target.imageViewMore = null;
  }
}
