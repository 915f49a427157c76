/*
 * Binds MoodsFragment's mood grid field to the view with the matching id in the inflated layout,
 * and clears it on unbind. A second unbind throws IllegalStateException, because target is already
 * null.
 */
package com.obdato.musik.function.explore;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMExpandableHeightGridView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class MoodsFragment_ViewBinding implements Unbinder {
    public MoodsFragment target;

    @UiThread
    public MoodsFragment_ViewBinding(MoodsFragment target, View source) {
        this.target = target;

        target.mGridviewMood = ViewFinder.findRequiredViewAsType(source,
                R.id.fragment_explore_browse_expandable_gv_mood, "field 'mGridviewMood'", LMExpandableHeightGridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MoodsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGridviewMood = null;
    }
}
