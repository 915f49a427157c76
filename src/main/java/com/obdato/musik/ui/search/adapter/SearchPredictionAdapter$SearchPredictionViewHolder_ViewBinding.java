/*
 * Fills the suggestion text and type label fields of a prediction row holder from a row view by
 * resource id, with a label that names each field. unbind drops its holder reference first and
 * then nulls both fields, so a second call throws IllegalStateException.
 */
package com.obdato.musik.ui.search.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class SearchPredictionAdapter$SearchPredictionViewHolder_ViewBinding implements Unbinder {
  public SearchPredictionAdapter.SearchPredictionViewHolder target;

  @UiThread
  public SearchPredictionAdapter$SearchPredictionViewHolder_ViewBinding(
      SearchPredictionAdapter.SearchPredictionViewHolder target, View source) {
    this.target = target;

    target.textViewSearchPrediction = ViewFinder.findViewAsType(source,
        R.id.text_view_search_prediction, "field 'textViewSearchPrediction'", TextView.class);
    target.textViewType = ViewFinder.findViewAsType(source,
        R.id.text_view_type, "field 'textViewType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchPredictionAdapter.SearchPredictionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewSearchPrediction = null;
    target.textViewType = null;
  }
}
