/*
 * Extends LinearLayoutManager, vertical by default, with smooth scrolling that picks its speed
 * from how far the target is from the last requested position, and that centres the target view.
 * smoothScrollToPosition stores the jump size in scrollDistance and speedFactor. The inner
 * DynamicSmoothScroller reads those fields when it works out the time per pixel, so they must be
 * set before the scroll starts. A repeat request for the same position is ignored.
 */
package com.obdato.musik.ui.musicplayer;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager {
    /**
     * Shared with DynamicSmoothScroller: the size of the last jump if it was more than two items,
     * otherwise 1.
     */
    public int scrollDistance = 1;
    public float speedFactor = 300f;
    /**
     * The last target passed to smoothScrollToPosition; it starts at 0, so a first request for
     * position 0 does nothing.
     */
    public int lastPosition = 0;

    public LinearLayoutManagerWithSmoothScroller(Context context) {
        super(context, VERTICAL, false);
    }

    public LinearLayoutManagerWithSmoothScroller(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);

    }

    @Override
    public void scrollToPositionWithOffset(int position, int offset) {
        super.scrollToPositionWithOffset(position, offset);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Skips the scroll entirely when the target equals the previous one.
        if (lastPosition != position) {
            if (lastPosition > position) {
                // A jump of more than two items, for example from 10 to 3, stores 7 so the
                // scroller falls back to the default speed; a jump of one or two stores 1 and
                // factor 300.
                if (lastPosition - position > 2) {
                    scrollDistance = lastPosition - position;
                    speedFactor = 1f;
                } else {
                    speedFactor = 300f;
                    scrollDistance = 1;
                }
            } else if (lastPosition < position) {
                if (position - lastPosition > 2) {
                    scrollDistance = position - lastPosition;
                    speedFactor = 1f;
                } else {
                    speedFactor = 300f;
                    scrollDistance = 1;
                }
            } else {
                speedFactor = 300f;
                scrollDistance = 1;
            }

            RecyclerView.SmoothScroller smoothScroller = new DynamicSmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
            // Updated only after the scroll starts, so the next call measures its jump from this
            // target.
            lastPosition = position;
        }
    }

    public class DynamicSmoothScroller extends LinearSmoothScroller {

        public DynamicSmoothScroller(Context context) {
            super(context);
        }

        @Nullable
        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return LinearLayoutManagerWithSmoothScroller.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        public int calculateTimeForScrolling(int dx) {
            return super.calculateTimeForScrolling(dx);
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // For short jumps the time per pixel is speedFactor / densityDpi, for example 300 /
            // 420, about 0.71 ms per pixel; longer jumps use the inherited speed.
            return scrollDistance > 2 ? super.calculateSpeedPerPixel(displayMetrics) : speedFactor / displayMetrics.densityDpi;
        }

        // Scrolls so that the target view ends up centered in the box.
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // With a box of 0 to 1000 and a view of 100 to 200, the result is 500 - 150 = 350, so
            // the view shifts 350 pixels to centre 500; snapPreference is ignored.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }
    }
}
