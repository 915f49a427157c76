/*
 * Animates a point by driving two separate float animations with one shared progress and combining
 * their values into a single reused PointF; it has no keyframes of its own.
 */
package unnamed;

import android.graphics.PointF;

import java.util.Collections;

public class PointFAnimatedValue extends AnimationValue<PointF, PointF> {
    public final AnimationValue<Float, Float> xAnimation;
    public final AnimationValue<Float, Float> yAnimation;

    // To avoid allocations, this object is reused
    public final PointF point = new PointF();

    public PointFAnimatedValue(AnimationValue<Float, Float> xAnimation,
                               AnimationValue<Float, Float> yAnimation) {
        super(Collections.<Keyframe<PointF>>emptyList());
        this.xAnimation = xAnimation;
        this.yAnimation = yAnimation;
    }

    @Override
    public void setProgress(float progress) {
        xAnimation.setProgress(progress);
        yAnimation.setProgress(progress);
        this.point.set(xAnimation.getValue(), yAnimation.getValue());
        // Listeners are notified only after both axes and the point have been updated.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    @Override public PointF getValue() {
        // Always returns the same point instance, so a caller that keeps it must copy it before
        // the next setProgress.
        return getKeyframeValue(null, 0.f);
    }

    @Override public PointF getKeyframeValue(Keyframe<PointF> keyframe, float interpolatedKeyframeProgress) {
        return this.point;
    }
}
