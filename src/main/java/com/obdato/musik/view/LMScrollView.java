/*
 * Scroll view whose scrolling can be switched off with setEnableScrolling; while it is off, the
 * view neither intercepts nor handles touches, so they stay with its children or its parent.
 */
package com.obdato.musik.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class LMScrollView extends ScrollView {
    /**
     * Starts true, so the view scrolls like a plain ScrollView until it is disabled.
     */
    public boolean scrollingEnabled = true;

    public LMScrollView(Context context) {
        super(context);
    }

    public LMScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LMScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isScrollingEnabled() {
        return scrollingEnabled;
    }

    /**
     * While scrolling is disabled, neither touch method calls super, so no drag or fling starts,
     * and returning false leaves the event unconsumed.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isScrollingEnabled()) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isScrollingEnabled()) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    public void setEnableScrolling(boolean scrollingEnabled) {
        this.scrollingEnabled = scrollingEnabled;
    }

}
