/*
 * Binds three views of DetailSectionLiveFragment from a source view into its fields when
 * constructed, and sets them back to null in unbind.
 */
package com.obdato.musik.ui.section;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class DetailSectionLiveFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind. A null value afterwards marks the bindings as cleared.
     */
    public DetailSectionLiveFragment target;

    @UiThread
    public DetailSectionLiveFragment_ViewBinding(DetailSectionLiveFragment target, View source) {
        this.target = target;

        // Each lookup passes the id, the field name as a description string and the expected view
        // class.
        target.nestedScroll = ViewFinder.findRequiredViewAsType(source, R.id.nested_scroll, "field 'nestedScroll'", NestedScrollView.class);
        target.mRvRadioList = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_radio, "field 'mRvRadioList'", RecyclerView.class);
        target.mImgRadioListDisplay = ViewFinder.findRequiredViewAsType(source, R.id.img_list_display, "field 'mImgRadioListDisplay'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailSectionLiveFragment target = this.target;
        // A second unbind call throws here instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nestedScroll = null;
        target.mRvRadioList = null;
        target.mImgRadioListDisplay = null;
    }
}
