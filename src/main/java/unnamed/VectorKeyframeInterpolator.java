/*
 * Animates a PercentSize between keyframes by interpolating x and y separately and linearly.
 */
package unnamed;

import com.airbnb.lottie.utils.MiscUtils;

import java.util.List;

public class VectorKeyframeInterpolator extends BaseKeyframeAnimation<PercentSize> {

    public VectorKeyframeInterpolator(List<Keyframe<PercentSize>> keyframes) {
        super(keyframes);
    }

    @Override
    public PercentSize getValue(Keyframe<PercentSize> keyframe, float keyframeProgress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        PercentSize startValue = keyframe.startValue;
        PercentSize endValue = keyframe.endValue;

        // For example, start (100, 100), end (200, 50) and progress 0.5 give (150, 75); a new
        // PercentSize is made on each call.
        return new PercentSize(
                MiscUtils.lerp(startValue.getX(), endValue.getX(), keyframeProgress),
                MiscUtils.lerp(startValue.getY(), endValue.getY(), keyframeProgress));
    }

}
