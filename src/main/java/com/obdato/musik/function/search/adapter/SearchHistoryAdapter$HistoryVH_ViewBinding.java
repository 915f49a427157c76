/*
 * Fills and clears the five view fields of a SearchHistoryAdapter.HistoryVH: image, type, name,
 * artist name and remove button. The constructor looks each one up by id in the item view through
 * ViewFinder and assigns it to the holder. unbind nulls all five so the holder no longer refers to
 * the views.
 */
package com.obdato.musik.function.search.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class SearchHistoryAdapter$HistoryVH_ViewBinding implements Unbinder {
  public SearchHistoryAdapter.HistoryVH target;

  @UiThread
  public SearchHistoryAdapter$HistoryVH_ViewBinding(SearchHistoryAdapter.HistoryVH target,
      View source) {
    this.target = target;

    target.img = ViewFinder.findRequiredViewAsType(source, R.id.img_search_history_item, "field 'img'", ImageView.class);
    target.tvType = ViewFinder.findRequiredViewAsType(source, R.id.tv_type_search_history_item, "field 'tvType'", LMTextView.class);
    target.tvName = ViewFinder.findRequiredViewAsType(source, R.id.tv_name_search_history_item, "field 'tvName'", LMTextView.class);
    target.tvArtistName = ViewFinder.findRequiredViewAsType(source, R.id.tv_artist_name_search_history_item, "field 'tvArtistName'", LMTextView.class);
    target.imgRemove = ViewFinder.findRequiredViewAsType(source, R.id.img_remove_search_history_item, "field 'imgRemove'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHistoryAdapter.HistoryVH target = this.target;
    // target is set to null just after this check, so a second unbind throws rather than clearing
    // a holder that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.tvType = null;
    target.tvName = null;
    target.tvArtistName = null;
    target.imgRemove = null;
  }
}
