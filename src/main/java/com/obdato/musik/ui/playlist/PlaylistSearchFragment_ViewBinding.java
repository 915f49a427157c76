/*
 * Fills the view fields of a PlaylistSearchFragment from an inflated view tree and later clears
 * them again. The constructor looks up each of the ten views by resource id inside the source view
 * and writes it straight into the matching fragment field. unbind reverses this by nulling the
 * same fields. The fragment is kept in target between the two calls, and once unbind has run the
 * binding cannot be used again.
 */
package com.obdato.musik.ui.playlist;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PlaylistSearchFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind and is null afterwards, which is how a repeated unbind
   * is detected.
   */
  public PlaylistSearchFragment target;

  @UiThread
  public PlaylistSearchFragment_ViewBinding(PlaylistSearchFragment target, View source) {
    this.target = target;

    // Each lookup passes the source view, the layout id, a description naming the field it fills,
    // and the class the view is expected to have. The result is assigned directly to the fragment.
    target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
    target.editTextSearch = ViewFinder.findRequiredViewAsType(source, R.id.edit_text_search, "field 'editTextSearch'", LMEditText.class);
    target.imageViewClear = ViewFinder.findRequiredViewAsType(source, R.id.image_view_clear, "field 'imageViewClear'", ImageView.class);
    target.layoutLoading = ViewFinder.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
    target.layoutNoHistoryContainer = ViewFinder.findRequiredViewAsType(source, R.id.layout_no_history_container, "field 'layoutNoHistoryContainer'", LinearLayout.class);
    target.nestedScrollViewPredictionContainer = ViewFinder.findRequiredViewAsType(source, R.id.nested_scroll_view_prediction_container, "field 'nestedScrollViewPredictionContainer'", NestedScrollView.class);
    target.recyclerViewSearchPrediction = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_search_prediction, "field 'recyclerViewSearchPrediction'", RecyclerView.class);
    target.nestedScrollViewContainer = ViewFinder.findRequiredViewAsType(source, R.id.nested_scroll_view_container, "field 'nestedScrollViewContainer'", NestedScrollView.class);
    target.recyclerViewSearch = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_playlist_search, "field 'recyclerViewSearch'", RecyclerView.class);
    target.nestedScrollViewNoResultContainer = ViewFinder.findRequiredViewAsType(source, R.id.nested_scroll_view_no_result_container, "field 'nestedScrollViewNoResultContainer'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaylistSearchFragment target = this.target;
    // Rejects a second call, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later call hits the check above. Once the fields
    // below are nulled, the fragment holds no references to these views.
    this.target = null;

    target.imageViewBack = null;
    target.editTextSearch = null;
    target.imageViewClear = null;
    target.layoutLoading = null;
    target.layoutNoHistoryContainer = null;
    target.nestedScrollViewPredictionContainer = null;
    target.recyclerViewSearchPrediction = null;
    target.nestedScrollViewContainer = null;
    target.recyclerViewSearch = null;
    target.nestedScrollViewNoResultContainer = null;
  }
}
