package unnamed;

import androidx.viewpager.widget.ViewPager;

/**
 * The adapter is expected to hold copies at both ends: position 0 mirrors count-2 and count-1
 * mirrors 1. With a count of 5, pages 1 to 3 are real, and 0 and 4 are copies.
 */
public class LoopPageChangeListener implements ViewPager.OnPageChangeListener {

    public boolean needsWrap = false;
    public ViewPager viewPager;
    public int currentPage = 1;
    public ViewPager.OnPageChangeListener delegateListener;

    public LoopPageChangeListener(final ViewPager viewPager) {
        this.viewPager = viewPager;
        // Starts on the first real page, not the leading copy.
        this.viewPager.setCurrentItem(1, false);
    }

    /**
     * Jumps without animation from a copy to the real page it mirrors. A count of 1 or less never
     * jumps.
     */
    private void jumpIfAtEdge(int page) {

        if (viewPager.getAdapter().getCount() > 1) {
            int maxPos = viewPager.getAdapter().getCount() - 1;

            if (page == 0) {
                // at start of pager, need to jump to second last item in adapter
                viewPager.setCurrentItem(maxPos - 1, false);
            } else if (page == maxPos) {
                // at end of pager, need to jump to second item in adapter
                viewPager.setCurrentItem(1, false);
            }
        }
    }

    private void dispatchScrollState(int state) {

        if (delegateListener != null) {
            delegateListener.onPageScrollStateChanged(state);
        }
    }

    /**
     * Reports the mirrored real position, so the delegate never sees a copy index.
     */
    private void dispatchPageSelected(int page) {

        if (delegateListener != null) {

            if (viewPager.getAdapter().getCount() > 1) {
                int maxPos = viewPager.getAdapter().getCount() - 1;

                if (page == 0) {
                    // at start of pager, report the second last item in adapter
                    delegateListener.onPageSelected(maxPos - 1);
                } else if (page == maxPos) {
                    // at end of pager, report the second item in adapter
                    delegateListener.onPageSelected(1);
                } else {
                    // pager is at normal position
                    delegateListener.onPageSelected(page);
                }
            } else {
                // pager is at normal position
                delegateListener.onPageSelected(page);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

        dispatchScrollState(state);

        // Waits for idle so the jump does not cut into a running scroll.
        if (needsWrap && state == ViewPager.SCROLL_STATE_IDLE) {
            jumpIfAtEdge(currentPage);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int page) {

        currentPage = page;
        dispatchPageSelected(page);

        // getAdapter is used unchecked; an adapter must be set before pages change.
        if (viewPager.getAdapter().getCount() > 1) {
            int maxPos = viewPager.getAdapter().getCount() - 1;

            if (page == 0 || page == maxPos) {
                needsWrap = true;
            }
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegateListener = listener;
    }
}
