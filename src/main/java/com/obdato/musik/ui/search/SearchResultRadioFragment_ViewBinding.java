/*
 * Binds the radio search fragment's eight view fields to views looked up by ID under a given root
 * view, and clears them again on unbind. The constructor requires each view to exist with the
 * expected type, relying on ViewFinder to enforce this. unbind works once: it nulls target before
 * clearing the fields, so a second call finds nothing and throws.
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

public class SearchResultRadioFragment_ViewBinding implements Unbinder {
  public SearchResultRadioFragment target;

  @UiThread
  public SearchResultRadioFragment_ViewBinding(SearchResultRadioFragment target, View source) {
    this.target = target;

    // Each lookup names its field, which lets ViewFinder report which binding failed when a view
    // is missing or has the wrong type.
    target.nestedScrollViewContainer = ViewFinder.findRequiredViewAsType(source, R.id.nested_scroll_view_container, "field 'nestedScrollViewContainer'", NestedScrollView.class);
    target.recyclerViewRadio = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_playlist, "field 'recyclerViewRadio'", RecyclerView.class);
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
    SearchResultRadioFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so even a partly finished unbind marks the bindings as
    // gone.
    this.target = null;

    // After this point the fragment's view fields are null. That is why the fragment's
    // search-failure path null-checks the two no-result text views before using them.
    target.nestedScrollViewContainer = null;
    target.recyclerViewRadio = null;
    target.nestedScrollViewNoResultContainer = null;
    target.cardViewSearchNoResult = null;
    target.recyclerViewSearchNoResult = null;
    target.textViewNoResultTitle = null;
    target.textViewNoResultDesc = null;
    target.buttonSearchRecommendation = null;
  }
}
