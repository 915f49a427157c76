/*
 * Binds the eight view fields of a SearchResultAlbumFragment to views found under a root view, and
 * clears them again under butterknife's Unbinder contract. The constructor fills every field in
 * one pass. unbind() then drops the fragment reference and nulls each field, so one instance
 * supports a single bind followed by a single unbind.
 */
package com.obdato.musik.ui.search;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class SearchResultAlbumFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. It stays set from construction until unbind() runs; null
   * here means the bindings were already released.
   */
  public SearchResultAlbumFragment target;

  @UiThread
  public SearchResultAlbumFragment_ViewBinding(SearchResultAlbumFragment target, View source) {
    this.target = target;

    // Each lookup passes the root view, a layout id, a label naming the field it fills, and the
    // field's declared view class. A field added to the fragment needs a line here and a matching
    // null in unbind().
    target.nestedScrollViewContainer = ViewFinder.findViewAsType(source, R.id.nested_scroll_view_container, "field 'nestedScrollViewContainer'", NestedScrollView.class);
    target.recyclerViewAlbum = ViewFinder.findViewAsType(source, R.id.recycler_view_album, "field 'recyclerViewAlbum'", RecyclerView.class);
    target.nestedScrollViewNoResultContainer = ViewFinder.findViewAsType(source, R.id.nested_scroll_view_no_result_container, "field 'nestedScrollViewNoResultContainer'", NestedScrollView.class);
    target.cardViewSearchNoResult = ViewFinder.findViewAsType(source, R.id.card_view_search_no_result, "field 'cardViewSearchNoResult'", CardView.class);
    target.recyclerViewSearchNoResult = ViewFinder.findViewAsType(source, R.id.recycler_view_search_no_result, "field 'recyclerViewSearchNoResult'", RecyclerView.class);
    target.textViewNoResultTitle = ViewFinder.findViewAsType(source, R.id.text_view_no_result_title, "field 'textViewNoResultTitle'", TextView.class);
    target.textViewNoResultDesc = ViewFinder.findViewAsType(source, R.id.text_view_no_result_desc, "field 'textViewNoResultDesc'", TextView.class);
    target.buttonSearchRecommendation = ViewFinder.findViewAsType(source, R.id.button_search_recommendation, "field 'buttonSearchRecommendation'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading into a local lets this.target be cleared before the fields are nulled. A second call
    // finds null and throws, so unbinding twice fails loudly.
    SearchResultAlbumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nestedScrollViewContainer = null;
    target.recyclerViewAlbum = null;
    target.nestedScrollViewNoResultContainer = null;
    target.cardViewSearchNoResult = null;
    target.recyclerViewSearchNoResult = null;
    target.textViewNoResultTitle = null;
    target.textViewNoResultDesc = null;
    target.buttonSearchRecommendation = null;
  }
}
