/*
 * A ListView that, when its expanded flag is set, measures itself at the full height of all its
 * rows instead of the height its parent offers, so it can sit inside another scrolling container;
 * with the flag clear it measures exactly like a plain ListView.
 */
package com.obdato.musik.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

public class LMExpandableHeightListView extends ListView {

    public boolean expanded = false;

    public LMExpandableHeightListView(Context context) {
        super(context);
    }

    public LMExpandableHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LMExpandableHeightListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isExpanded()) {
            // Calculate entire height by providing a very large height hint.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);

            // The full height is written back into the layout params so that later layout passes
            // keep it.
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Takes effect on the next measure pass, since the flag is read only in onMeasure.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
