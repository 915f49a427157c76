/*
 * Binds GenresFragment's genre grid field to the view with the matching id in the inflated layout,
 * and clears it on unbind. A second unbind throws IllegalStateException, because the first call
 * has already cleared target.
 */
package com.obdato.musik.function.explore;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMExpandableHeightGridView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class GenresFragment_ViewBinding implements Unbinder {
    public GenresFragment target;

    @UiThread
    public GenresFragment_ViewBinding(GenresFragment target, View source) {
        this.target = target;

        target.mGridviewGenres = ViewFinder.findRequiredViewAsType(source,
                R.id.fragment_explore_browse_expandable_gv_genres, "field 'mGridviewGenres'", LMExpandableHeightGridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GenresFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGridviewGenres = null;
    }
}
