package unnamed;

import androidx.viewpager.widget.ViewPager;

public interface ViewPagerController extends ViewPager.OnPageChangeListener {

    /**
     * Sets the current item.
     *
     * @param item - position of item
     */
    void setCurrentItem(int item);

    /**
     * Sets the {@link ViewPager.OnPageChangeListener} object to handle dispatched page changes events.
     *
     * @param listener - {@link ViewPager.OnPageChangeListener}
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**
     * Sets the view pager.
     *
     * @param viewPager - {@link ViewPager}.
     */
    void setViewPager(ViewPager viewPager);

    /**
     * Sets the view pager.
     *
     * @param viewPager - {@link ViewPager}.
     * @param pos       - start position.
     */
    void setViewPager(ViewPager viewPager, int pos);

    /**
     * Notify that the set of items has changed.
     */
    void notifyDataSetChanged();
}
