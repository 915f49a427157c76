/*
 * Binds seventeen views of the search layout to fields of SearchFragment and clears them again.
 * The constructor looks up each view by id in source and casts it to the field's type. The views
 * fall into groups for the search bar, genre lists, history, ads, predictions and the tabbed
 * result pager. unbind drops the target first and then sets the same seventeen fields to null, so
 * a view added to one list must be added to the other. Otherwise a reference stays behind after
 * unbind.
 */
package com.obdato.musik.ui.search;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class SearchFragment_ViewBinding implements Unbinder {
  public SearchFragment target;

  @UiThread
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    // These are the search bar views: back, the text field and the clear icon. layoutLoading
    // follows them.
    target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
    target.editTextSearch = ViewFinder.findRequiredViewAsType(source, R.id.edit_text_search, "field 'editTextSearch'", LMEditText.class);
    target.imageViewClear = ViewFinder.findRequiredViewAsType(source, R.id.image_view_clear, "field 'imageViewClear'", ImageView.class);
    target.layoutLoading = ViewFinder.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
    // The genre scroll container holds three lists bound one after another:
    // recyclerViewSearchGenre, recyclerViewSearchPodcast and recyclerViewSearchGenre2.
    target.nestedScrollViewGenreContainer = ViewFinder.findRequiredViewAsType(source, R.id.nested_scroll_view_genre_container, "field 'nestedScrollViewGenreContainer'", NestedScrollView.class);
    target.recyclerViewSearchGenre = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_search_genre, "field 'recyclerViewSearchGenre'", RecyclerView.class);
    target.recyclerViewSearchPodcast = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_search_podcast, "field 'recyclerViewSearchPodcast'", RecyclerView.class);
    target.recyclerViewSearchGenre2 = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_search_genre_2, "field 'recyclerViewSearchGenre2'", RecyclerView.class);
    // This is the history group: an empty-history layout, a history scroll container, the clear
    // text and the history list.
    target.layoutNoHistoryContainer = ViewFinder.findRequiredViewAsType(source, R.id.layout_no_history_container, "field 'layoutNoHistoryContainer'", LinearLayout.class);
    target.nestedScrollViewHistoryContainer = ViewFinder.findRequiredViewAsType(source, R.id.nested_scroll_view_history_container, "field 'nestedScrollViewHistoryContainer'", NestedScrollView.class);
    target.textViewClear = ViewFinder.findRequiredViewAsType(source, R.id.text_view_clear, "field 'textViewClear'", TextView.class);
    target.recyclerViewSearchHistory = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_search_history, "field 'recyclerViewSearchHistory'", RecyclerView.class);
    target.mLinearAds = ViewFinder.findRequiredViewAsType(source, R.id.linear_ads, "field 'mLinearAds'", LinearLayout.class);
    // The prediction group has its own scroll container and list, separate from the genre and
    // history groups.
    target.nestedScrollViewPredictionContainer = ViewFinder.findRequiredViewAsType(source, R.id.nested_scroll_view_prediction_container, "field 'nestedScrollViewPredictionContainer'", NestedScrollView.class);
    target.recyclerViewSearchPrediction = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_search_prediction, "field 'recyclerViewSearchPrediction'", RecyclerView.class);
    // The tab layout and view pager are bound as two separate fields. Any link between them is
    // made outside this class.
    target.tabLayoutSearch = ViewFinder.findRequiredViewAsType(source, R.id.tab_layout_search, "field 'tabLayoutSearch'", TabLayout.class);
    target.viewPagerSearchResult = ViewFinder.findRequiredViewAsType(source, R.id.view_pager_search_result, "field 'viewPagerSearchResult'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind finds target null and throws IllegalStateException, so each binding instance
    // can be released only once.
    this.target = null;

    // The fields are cleared in the same order they were bound, which makes it easy to check that
    // the two lists match.
    target.imageViewBack = null;
    target.editTextSearch = null;
    target.imageViewClear = null;
    target.layoutLoading = null;
    target.nestedScrollViewGenreContainer = null;
    target.recyclerViewSearchGenre = null;
    target.recyclerViewSearchPodcast = null;
    target.recyclerViewSearchGenre2 = null;
    target.layoutNoHistoryContainer = null;
    target.nestedScrollViewHistoryContainer = null;
    target.textViewClear = null;
    target.recyclerViewSearchHistory = null;
    target.mLinearAds = null;
    target.nestedScrollViewPredictionContainer = null;
    target.recyclerViewSearchPrediction = null;
    target.tabLayoutSearch = null;
    target.viewPagerSearchResult = null;
  }
}
