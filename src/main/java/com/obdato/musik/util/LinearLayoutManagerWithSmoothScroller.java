/*
 * Makes RecyclerView.smoothScrollToPosition animate until the target item's top lines up with the
 * top of the list, rather than stopping as soon as the item becomes visible.
 */
package com.obdato.musik.util;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager {
    /**
     * Defaults to a vertical list laid out from top to bottom.
     */
    public LinearLayoutManagerWithSmoothScroller(Context context) {
        super(context, LinearLayoutManager.VERTICAL, false);
    }

    public LinearLayoutManagerWithSmoothScroller(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int
            position) {
        // A new scroller is built for each call, and startSmoothScroll stops any scroll that is
        // already running.
        RecyclerView.SmoothScroller smoothScroller = new TargetScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    /**
     * An inner class rather than a static one, so it can ask the enclosing manager for the
     * direction toward a target that is not laid out yet.
     */
    public class TargetScroller extends LinearSmoothScroller {
        public TargetScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return LinearLayoutManagerWithSmoothScroller.this
                    .computeScrollVectorForPosition(targetPosition);
        }

        @Override
        public int getVerticalSnapPreference() {
            // SNAP_TO_START aligns the item's top with the list's top; this setting affects only
            // vertical scrolling.
            return SNAP_TO_START;
        }
    }

}
