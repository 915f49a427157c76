/*
 * Connects the playlist search-result screen's views to the fragment. The constructor finds each
 * required view in the inflated layout by id and stores it in the matching fragment field, and
 * unbind clears them again. Construction has to happen before the fragment reads those fields.
 * Unbind may run only once per binding, because a second call finds the target already cleared and
 * throws.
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

public class SearchResultPlaylistFragment_ViewBinding implements Unbinder {
  public SearchResultPlaylistFragment target;

  @UiThread
  public SearchResultPlaylistFragment_ViewBinding(SearchResultPlaylistFragment target, View source) {
    this.target = target;

    // Each lookup passes the view id, a label naming the target field and the expected class. The
    // eight lookups fill exactly the eight fields that unbind later sets to null.
    target.nestedScrollViewContainer = ViewFinder.findRequiredView(source, R.id.nested_scroll_view_container, "field 'nestedScrollViewContainer'", NestedScrollView.class);
    target.recyclerViewPlaylist = ViewFinder.findRequiredView(source, R.id.recycler_view_playlist, "field 'recyclerViewPlaylist'", RecyclerView.class);
    target.nestedScrollViewNoResultContainer = ViewFinder.findRequiredView(source, R.id.nested_scroll_view_no_result_container, "field 'nestedScrollViewNoResultContainer'", NestedScrollView.class);
    target.cardViewSearchNoResult = ViewFinder.findRequiredView(source, R.id.card_view_search_no_result, "field 'cardViewSearchNoResult'", CardView.class);
    target.recyclerViewSearchNoResult = ViewFinder.findRequiredView(source, R.id.recycler_view_search_no_result, "field 'recyclerViewSearchNoResult'", RecyclerView.class);
    target.textViewNoResultTitle = ViewFinder.findRequiredView(source, R.id.text_view_no_result_title, "field 'textViewNoResultTitle'", TextView.class);
    target.textViewNoResultDesc = ViewFinder.findRequiredView(source, R.id.text_view_no_result_desc, "field 'textViewNoResultDesc'", TextView.class);
    target.buttonSearchRecommendation = ViewFinder.findRequiredView(source, R.id.button_search_recommendation, "field 'buttonSearchRecommendation'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultPlaylistFragment target = this.target;
    // The target is read and then cleared before any field is touched. This check is therefore
    // what turns a repeated unbind into an IllegalStateException instead of a silent second pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference means a fragment that outlives its view hierarchy no longer
    // keeps those views reachable.
    target.nestedScrollViewContainer = null;
    target.recyclerViewPlaylist = null;
    target.nestedScrollViewNoResultContainer = null;
    target.cardViewSearchNoResult = null;
    target.recyclerViewSearchNoResult = null;
    target.textViewNoResultTitle = null;
    target.textViewNoResultDesc = null;
    target.buttonSearchRecommendation = null;
  }
}
