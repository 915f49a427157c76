/*
 * Binds a SearchResultUserFragment to its layout. The constructor finds six views under the root
 * by resource id and assigns them to the fragment's fields, and unbind clears the same six fields.
 * The fragment's view code depends on these fields, so binding must happen before the fragment
 * reads them.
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

public class SearchResultUserFragment_ViewBinding implements Unbinder {
  public SearchResultUserFragment target;

  @UiThread
  public SearchResultUserFragment_ViewBinding(SearchResultUserFragment target, View source) {
    this.target = target;

    // Lookups run in the constructor, so all six fields are set once construction returns; the
    // quoted text names the field for error reporting.
    target.nestedScrollViewContainer = ViewFinder.findViewAsType(source, R.id.nested_scroll_view_container, "field 'nestedScrollViewContainer'", NestedScrollView.class);
    target.layoutSearchEmpty = ViewFinder.findViewAsType(source, R.id.layout_search_empty, "field 'layoutSearchEmpty'", LinearLayout.class);
    target.recyclerViewUser = ViewFinder.findViewAsType(source, R.id.recycler_view_user, "field 'recyclerViewUser'", RecyclerView.class);
    target.textViewNoResultTitle = ViewFinder.findViewAsType(source, R.id.text_view_no_result_title, "field 'textViewNoResultTitle'", TextView.class);
    target.textViewNoResultDesc = ViewFinder.findViewAsType(source, R.id.text_view_no_result_desc, "field 'textViewNoResultDesc'", TextView.class);
    target.buttonSearchRecommendation = ViewFinder.findViewAsType(source, R.id.button_search_recommendation, "field 'buttonSearchRecommendation'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultUserFragment target = this.target;
    // Only the first unbind succeeds; later calls throw because target is set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field keeps the fragment from holding views of a destroyed layout.
    target.nestedScrollViewContainer = null;
    target.layoutSearchEmpty = null;
    target.recyclerViewUser = null;
    target.textViewNoResultTitle = null;
    target.textViewNoResultDesc = null;
    target.buttonSearchRecommendation = null;
  }
}
