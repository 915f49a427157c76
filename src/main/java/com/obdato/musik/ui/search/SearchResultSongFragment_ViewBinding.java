/*
 * Connects a SearchResultSongFragment to its inflated layout. The constructor looks up eight views
 * under the given root by resource id and stores each one, cast to its expected type, in the
 * matching fragment field. unbind releases those views again. The constructor must run before the
 * fragment touches those fields, and unbind may run only once per binding.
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

public class SearchResultSongFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets this to null, which marks the binding as
   * released.
   */
  public SearchResultSongFragment target;

  @UiThread
  public SearchResultSongFragment_ViewBinding(SearchResultSongFragment target, View source) {
    this.target = target;

    // Each lookup passes a description naming the target field, so a missing or mistyped view can
    // be reported against that field.
    target.nestedScrollViewContainer = ViewFinder.findViewAsType(source, R.id.nested_scroll_view_container, "field 'nestedScrollViewContainer'", NestedScrollView.class);
    target.recyclerViewSong = ViewFinder.findViewAsType(source, R.id.recycler_view_song, "field 'recyclerViewSong'", RecyclerView.class);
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
    SearchResultSongFragment target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the fragment's references to the old view tree.
    target.nestedScrollViewContainer = null;
    target.recyclerViewSong = null;
    target.nestedScrollViewNoResultContainer = null;
    target.cardViewSearchNoResult = null;
    target.recyclerViewSearchNoResult = null;
    target.textViewNoResultTitle = null;
    target.textViewNoResultDesc = null;
    target.buttonSearchRecommendation = null;
  }
}
