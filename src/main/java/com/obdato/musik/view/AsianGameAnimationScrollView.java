/*
 * Reports to a ScrollStateListener when the scroll view starts and stops scrolling. While checking
 * is enabled, the first offset change seen while idle switches the state to scrolling and starts a
 * runnable that re-reads the offset every 100 ms. Once the offset is unchanged between two reads
 * and no finger is down, the state returns to idle. dispatchTouchEvent keeps the finger-down flag,
 * so a fling that goes on after the finger lifts stays in the scrolling state until it settles.
 */
package com.obdato.musik.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class AsianGameAnimationScrollView extends ScrollView {
    public interface ScrollStateListener {
        void onScrollStateChanged(int state);
    }

    public static final int SCROLL_STATE_SCROLLING = 1;
    public static final int SCROLL_STATE_IDLE = 2;

    public static final int CHECK_DELAY_MS = 100;

    public ScrollStateListener scrollListener;
    public boolean touching;

    public int scrollState = SCROLL_STATE_IDLE;
    public int lastScrollY;
    public Runnable checkRunnable;
    public boolean shouldCheckScrolling;

    public AsianGameAnimationScrollView(Context context) {
        super(context);
        initCheckRunnable();
    }

    public AsianGameAnimationScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCheckRunnable();
    }

    public AsianGameAnimationScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCheckRunnable();
    }

    /**
     * The new state is stored only when a listener is set; without one the state stays idle, so
     * each scroll change posts the check again.
     */
    public final void setScrollState(int state) {
        if (scrollListener != null && scrollState != state) {
            scrollListener.onScrollStateChanged(state);
            scrollState = state;
        }
    }

    // Polls the scroll position until it stops changing and no touch is active
    public final void initCheckRunnable() {
        checkRunnable = () -> {
            int scrollY = getScrollY();
            // lastScrollY keeps the offset from the previous read. Scrolling from 0 to 300 gives a
            // first read of 300 against 0 and a repost; a later read of 300 against 300 with no
            // finger down ends at idle.
            if ((lastScrollY - scrollY) == 0 && !touching) {
                setScrollState(SCROLL_STATE_IDLE);
                // Removing callbacks also drops any other queued run of this runnable before
                // polling ends.
                removeCallbacks(checkRunnable);
                return;
            }
            lastScrollY = getScrollY();
            postDelayed(checkRunnable, CHECK_DELAY_MS);
        };
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isEnabled()) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touching = true;
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    touching = false;
                    break;
            }

            // While enabled, the result is forced to true whatever the superclass returned, so
            // this view keeps receiving the rest of each touch gesture.
            super.dispatchTouchEvent(ev);
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (shouldCheckScrolling) {
            // Polling starts only on a vertical change while idle, so further scroll callbacks
            // during the same scroll do not post extra runs.
            if (t != oldt && scrollState == SCROLL_STATE_IDLE) {
                setScrollState(SCROLL_STATE_SCROLLING);
                post(checkRunnable);
            }
        }

        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setScrollListener(ScrollStateListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Off by default, so no state changes are reported until this is set to true.
     */
    public void setShouldCheckScrolling(boolean shouldCheckScrolling) {
        this.shouldCheckScrolling = shouldCheckScrolling;
    }
}
