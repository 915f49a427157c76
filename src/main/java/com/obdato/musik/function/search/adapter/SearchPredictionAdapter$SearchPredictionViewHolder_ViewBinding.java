/*
 * Fills and clears the text and apply-view fields of a
 * SearchPredictionAdapter.SearchPredictionViewHolder. The constructor finds each one by id in the
 * item view through ViewFinder, taking the apply view as a RelativeLayout. unbind drops the target
 * and nulls both fields.
 */
package com.obdato.musik.function.search.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class SearchPredictionAdapter$SearchPredictionViewHolder_ViewBinding implements Unbinder {
  public SearchPredictionAdapter.SearchPredictionViewHolder target;

  @UiThread
  public SearchPredictionAdapter$SearchPredictionViewHolder_ViewBinding(
      SearchPredictionAdapter.SearchPredictionViewHolder target, View source) {
    this.target = target;

    target.tvPredictionString = ViewFinder.findRequiredViewAsType(source, R.id.tv_search_prediction, "field 'tvPredictionString'", LMTextView.class);
    target.viewApplyPrediction = ViewFinder.findRequiredViewAsType(source, R.id.view_search_prediction_apply, "field 'viewApplyPrediction'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchPredictionAdapter.SearchPredictionViewHolder target = this.target;
    // target is cleared right after this check, so any repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPredictionString = null;
    target.viewApplyPrediction = null;
  }
}
