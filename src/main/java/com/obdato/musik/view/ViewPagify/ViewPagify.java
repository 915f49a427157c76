/*
 * Wraps a ViewPager built in code in a frame that watches every touch with a GestureDetector
 * without taking it from the pages. A single tap goes to the listener with the page view under the
 * finger and the pager's current item. Adapter, current item and page listeners pass straight
 * through to the one inner pager, whose swiping can be switched off.
 */
package com.obdato.musik.view.ViewPagify;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A frame around a ViewPager of player pages: it moves to a page by position, can switch swiping
 * off, and reports a tap on a page to its item click listener.
 */
public class ViewPagify extends FrameLayout {

    public interface OnItemClickListener {
        void onPageItemClick(ViewPager viewPager, View view, int position);
    }

    private final SwipeViewPager viewPager;
    private final GestureDetector tapDetector;
    private OnItemClickListener onItemClickListener;

    public ViewPagify(Context context) {
        this(context, null);
    }

    public ViewPagify(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new SwipeViewPager(context);
        // A pager made in code has no id, and adapters that place pages by their container's id
        // need one.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (onItemClickListener != null) {
                    int position = viewPager.getCurrentItem();
                    onItemClickListener.onPageItemClick(viewPager, pageAt(e), position);
                }
                return false;
            }
        });
    }

    private View pageAt(MotionEvent e) {
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View child = viewPager.getChildAt(i);
            // Pages sit side by side in the pager's scrolled content, so its scroll is added: with
            // scrollX 1080 and 1080-wide pages, a tap at x 200 gives 1280, inside the page whose
            // left is 1080.
            float x = e.getX() + viewPager.getScrollX();
            if (x >= child.getLeft() && x < child.getRight()) {
                return child;
            }
        }
        // When no child spans the point, such as in an empty pager, the pager itself is reported.
        return viewPager;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Each event reaches the detector here, before any child sees it; returning false leaves
        // the gesture to the pages and the pager.
        tapDetector.onTouchEvent(ev);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The down event has already reached the detector through onInterceptTouchEvent.
        if (ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            tapDetector.onTouchEvent(ev);
        }
        // Claiming the gesture while a listener is set keeps the rest of a tap coming here when no
        // child took it.
        return onItemClickListener != null || super.onTouchEvent(ev);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
    }

    public void setCurrentItemPosition(int position) {
        viewPager.setCurrentItem(position, false);
    }

    public int getCurrentItemPosition() {
        return viewPager.getCurrentItem();
    }

    public void setEnableSwipeViewPager(boolean enable) {
        viewPager.swipeEnabled = enable;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    static class SwipeViewPager extends ViewPager {
        boolean swipeEnabled = true;

        SwipeViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // When off, the pager neither intercepts nor handles drags, so swipes no longer page
            // while setCurrentItem still moves it.
            return swipeEnabled && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return swipeEnabled && super.onTouchEvent(ev);
        }
    }
}
