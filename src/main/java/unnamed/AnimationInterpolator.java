package unnamed;

import android.animation.TimeInterpolator;

/**
 * The easing a chart animation runs with.
 */
public interface AnimationInterpolator extends TimeInterpolator {
}
