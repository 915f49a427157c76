/*
 * Connects the podcast search-result screen's six views to the fragment fields it reads when
 * showing results, the empty state and the recommendation button. The constructor finds each view
 * by id in the inflated source view. Unbind clears the binding's target first and then every
 * field, and throws IllegalStateException if called a second time.
 */
package com.obdato.musik.ui.search;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class SearchResultPodcastFragment_ViewBinding implements Unbinder {
  public SearchResultPodcastFragment target;

  @UiThread
  public SearchResultPodcastFragment_ViewBinding(SearchResultPodcastFragment target, View source) {
    this.target = target;

    // initViews dereferences these fields, so the binding has to be constructed before it runs.
    target.nestedScrollViewContainer = ViewFinder.findRequiredView(source, R.id.nested_scroll_view_container, "field 'nestedScrollViewContainer'", NestedScrollView.class);
    target.layoutSearchEmpty = ViewFinder.findRequiredView(source, R.id.layout_search_empty, "field 'layoutSearchEmpty'", LinearLayout.class);
    target.recyclerViewPodcast = ViewFinder.findRequiredView(source, R.id.recycler_view_podcast, "field 'recyclerViewPodcast'", RecyclerView.class);
    target.textViewNoResultTitle = ViewFinder.findRequiredView(source, R.id.text_view_no_result_title, "field 'textViewNoResultTitle'", TextView.class);
    target.textViewNoResultDesc = ViewFinder.findRequiredView(source, R.id.text_view_no_result_desc, "field 'textViewNoResultDesc'", TextView.class);
    target.buttonSearchRecommendation = ViewFinder.findRequiredView(source, R.id.button_search_recommendation, "field 'buttonSearchRecommendation'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultPodcastFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a second unbind fail at the check above instead
    // of silently running again.
    this.target = null;

    target.nestedScrollViewContainer = null;
    target.layoutSearchEmpty = null;
    target.recyclerViewPodcast = null;
    target.textViewNoResultTitle = null;
    target.textViewNoResultDesc = null;
    target.buttonSearchRecommendation = null;
  }
}
