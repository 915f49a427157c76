package unnamed;

import android.content.Context;
import android.view.animation.Interpolator;

/**
 * The explore banner pager's scroller: every page change, swiped or automatic, slides over a fixed
 * duration with the given interpolator instead of ViewPager's distance-based one.
 */
public class ViewPagerScroller extends DurationScroller {
    public static final int SCROLL_DURATION_MS = 800;

    public ViewPagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
        setScrollDuration(SCROLL_DURATION_MS);
    }
}
