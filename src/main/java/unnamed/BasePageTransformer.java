package unnamed;

import androidx.viewpager.widget.ViewPager;

/**
 * Base of the ViewPager page transformers (ZoomOutPageTransformer).
 */
public abstract class BasePageTransformer implements ViewPager.PageTransformer {
}
