/*
 * Makes a ViewPager loop by treating its first and last adapter pages as wrap points. Selecting
 * page 0 or page count-1 sets wrapPending; when scrolling next goes idle, the pager jumps without
 * animation to page count-2 or page 1. A delegate listener gets scroll states, plus selections
 * with those edge positions already mapped, so it only sees positions 1 to count-2 while more than
 * one page exists. Scroll offsets are not forwarded.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

public class InfiniteViewPagerListener implements ViewPager.OnPageChangeListener {
  public ViewPager viewPager;
  public ViewPager.OnPageChangeListener delegateListener;
  public boolean wrapPending = false;
  /**
   * Last position passed to onPageSelected; it starts at 1 to match the constructor's initial
   * page.
   */
  public int currentPosition = 1;

  public InfiniteViewPagerListener(ViewPager viewPager) {
    this.viewPager = viewPager;
    // Starts on page 1, the first page that is not an edge. The caller still has to register this
    // listener on the pager.
    this.viewPager.setCurrentItem(1, false);
  }

  public final void jumpIfAtEdge(int position) {
    if (viewPager.getAdapter().getCount() > 1) { // Only if more than 1 page is present
      int adapterCount = viewPager.getAdapter().getCount();
      int lastPage = adapterCount - 1;

      // With 5 pages, position 0 jumps to 3 and position 4 jumps to 1; any other position stays
      // put. The adapter must already be set, because getAdapter() is dereferenced.
      if (position == 0) {
        viewPager.setCurrentItem(adapterCount - 2, false);
      } else if (position == lastPage) {
        viewPager.setCurrentItem(1, false);
      }
    }
  }

  public final void dispatchScrollStateChanged(int state) {
    if (delegateListener != null) {
      delegateListener.onPageScrollStateChanged(state);
    }
  }

  public final void dispatchPageSelected(int position) {
    if (delegateListener != null) {
      // The mapping applies only with more than one page; with a single page the position is
      // passed through as is.
      if (viewPager.getAdapter().getCount() > 1) { // Only if more than 1 page is present
        int adapterCount = viewPager.getAdapter().getCount();
        int lastPage = adapterCount - 1;

        if (position == 0) {
          delegateListener.onPageSelected(adapterCount - 2);
        } else if (position == lastPage) {
          delegateListener.onPageSelected(1);
        } else {
          delegateListener.onPageSelected(position);
        }
      } else {
        delegateListener.onPageSelected(position);
      }
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {
    dispatchScrollStateChanged(state);
    // Waits for the idle state so the jump happens after the swipe settles, not in the middle of a
    // scroll.
    if (wrapPending && state == ViewPager.SCROLL_STATE_IDLE) {
      jumpIfAtEdge(currentPosition);
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // do nothing
  }

  @Override
  public void onPageSelected(int position) {
    currentPosition = position;
    dispatchPageSelected(position);
    if (viewPager.getAdapter().getCount() > 1) { // Only if more than 1 page is present
      int adapterCount = viewPager.getAdapter().getCount();
      int lastPage = adapterCount - 1;

      if (position == 0 || position == lastPage) {
        wrapPending = true;
      }
    }
  }

  public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
    this.delegateListener = listener;
  }
}
