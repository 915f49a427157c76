/*
 * Looks up the eight views of SearchResultArtistFragment by id and stores them in its fields when
 * the constructor runs, then sets those fields back to null in unbind; the fragment is held as
 * target between the two calls.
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

public class SearchResultArtistFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null afterwards marks the binding as
   * cleared.
   */
  public SearchResultArtistFragment target;

  /**
   * Each view is found by id in source with a required type, together with the quoted field name,
   * and assigned straight to the fragment's field.
   */
  @UiThread
  public SearchResultArtistFragment_ViewBinding(SearchResultArtistFragment target, View source) {
    this.target = target;

    target.nestedScrollViewContainer = ViewFinder.findRequiredViewAsType(source, R.id.nested_scroll_view_container, "field 'nestedScrollViewContainer'", NestedScrollView.class);
    target.recyclerViewArtist = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_artist, "field 'recyclerViewArtist'", RecyclerView.class);
    target.nestedScrollViewNoResultContainer = ViewFinder.findRequiredViewAsType(source, R.id.nested_scroll_view_no_result_container, "field 'nestedScrollViewNoResultContainer'", NestedScrollView.class);
    target.cardViewSearchNoResult = ViewFinder.findRequiredViewAsType(source, R.id.card_view_search_no_result, "field 'cardViewSearchNoResult'", CardView.class);
    target.recyclerViewSearchNoResult = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_search_no_result, "field 'recyclerViewSearchNoResult'", RecyclerView.class);
    target.textViewNoResultTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_no_result_title, "field 'textViewNoResultTitle'", TextView.class);
    target.textViewNoResultDesc = ViewFinder.findRequiredViewAsType(source, R.id.text_view_no_result_desc, "field 'textViewNoResultDesc'", TextView.class);
    target.buttonSearchRecommendation = ViewFinder.findRequiredViewAsType(source, R.id.button_search_recommendation, "field 'buttonSearchRecommendation'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultArtistFragment target = this.target;
    // A second unbind throws, because the first unbind already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, which the null checks in its Retrofit
    // failure callback rely on when a reply comes late.
    target.nestedScrollViewContainer = null;
    target.recyclerViewArtist = null;
    target.nestedScrollViewNoResultContainer = null;
    target.cardViewSearchNoResult = null;
    target.recyclerViewSearchNoResult = null;
    target.textViewNoResultTitle = null;
    target.textViewNoResultDesc = null;
    target.buttonSearchRecommendation = null;
  }
}
