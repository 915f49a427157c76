/*
 * Static helpers over a finite vectorized animation spec. The two infinite-duration checks always
 * answer false. The velocity lookup forwards to the spec interface's default implementation.
 */
package unnamed;

import androidx.compose.animation.core.AnimationVector;
import androidx.compose.animation.core.VectorizedFiniteAnimationSpec;

public final class AnimationSpecUtils {

    /** A finite animation spec never has an infinite duration. */
    public static boolean hasInfiniteDuration(VectorizedFiniteAnimationSpec vectorizedFiniteAnimationSpec) {
        return false;
    }

    /**
     * Returns the end velocity for this start value, target and initial velocity. It calls the
     * interface's static DefaultImpls helper and passes the spec as its first argument.
     */
    public static AnimationVector getVelocity(VectorizedFiniteAnimationSpec spec, AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity) {
        return VectorizedFiniteAnimationSpec.DefaultImpls.getEndVelocity(spec, initialValue, targetValue, initialVelocity);
    }

    public static boolean isInfiniteDuration(VectorizedFiniteAnimationSpec vectorizedFiniteAnimationSpec) {
        return hasInfiniteDuration(vectorizedFiniteAnimationSpec);
    }
}
