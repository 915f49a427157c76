/*
 * Fills SearchView's search icon and search bar fields from a view tree and later clears them. The
 * constructor looks both views up by id through ViewFinder, and unbind nulls them and can succeed
 * only once per binding.
 */
package com.obdato.musik.function.explore;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class SearchView_ViewBinding implements Unbinder {
  public SearchView target;

  @UiThread
  public SearchView_ViewBinding(SearchView target) {
    // The one-argument form searches the target's own view hierarchy, which the language allows
    // because SearchView is passed where a View is expected.
    this(target, target);
  }

  @UiThread
  public SearchView_ViewBinding(SearchView target, View source) {
    this.target = target;

    target.mSearchIcon = ViewFinder.findRequiredViewAsType(source, R.id.menu_search_icon, "field 'mSearchIcon'", ImageView.class);
    target.mTvSearchBar = ViewFinder.findRequiredViewAsType(source, R.id.menu_search_bar, "field 'mTvSearchBar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes a second unbind call fail at the check above.
    this.target = null;

    target.mSearchIcon = null;
    target.mTvSearchBar = null;
  }
}
