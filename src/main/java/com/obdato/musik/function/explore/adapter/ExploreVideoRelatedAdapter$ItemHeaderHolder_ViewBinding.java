/*
 * Attaches the four text views of a video header row to an
 * ExploreVideoRelatedAdapter.ItemHeaderHolder, and detaches them later. The constructor stores the
 * holder, then fills each field from the source view by its resource id as an LMTextView. unbind
 * can succeed only once: it nulls the stored holder before clearing the fields, so a second call
 * finds no target and throws IllegalStateException.
 */
package com.obdato.musik.function.explore.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class ExploreVideoRelatedAdapter$ItemHeaderHolder_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can reach the holder. It becomes null once the bindings are cleared, which
   * marks this binder as used up.
   */
  public ExploreVideoRelatedAdapter.ItemHeaderHolder target;

  @UiThread
  public ExploreVideoRelatedAdapter$ItemHeaderHolder_ViewBinding(
      ExploreVideoRelatedAdapter.ItemHeaderHolder target, View source) {
    this.target = target;

    target.mTvDateTime = ViewFinder.findViewAsType(source, R.id.video_tv_date_time, "field 'mTvDateTime'", LMTextView.class);
    target.mTvName = ViewFinder.findViewAsType(source, R.id.video_tv_name, "field 'mTvName'", LMTextView.class);
    target.mTvDescription = ViewFinder.findViewAsType(source, R.id.video_tv_description, "field 'mTvDescription'", LMTextView.class);
    target.mTvRelatedHeader = ViewFinder.findViewAsType(source, R.id.video_tv_related_header, "field 'mTvRelatedHeader'", LMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreVideoRelatedAdapter.ItemHeaderHolder target = this.target;
    // The check runs before any field is touched, so a repeated unbind leaves the holder as it is.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDateTime = null;
    target.mTvName = null;
    target.mTvDescription = null;
    target.mTvRelatedHeader = null;
  }
}
