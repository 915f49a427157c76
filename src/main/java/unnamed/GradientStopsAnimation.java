package unnamed;

import java.util.List;

/**
 * Blends the gradient stops of two keyframes. The result is written into one GradientStops that
 * is reused, so a caller that keeps a value must copy it before the next one.
 */
public class GradientStopsAnimation extends BaseKeyframeAnimation<GradientStops> {
  public final GradientStops stops;

  public GradientStopsAnimation(List<Keyframe<GradientStops>> keyframes) {
    super(keyframes);
    GradientStops first = keyframes.get(0).startValue;
    int size = first == null ? 0 : first.size();
    stops = new GradientStops(new float[size], new int[size]);
  }

  @Override
  public GradientStops getValue(Keyframe<GradientStops> keyframe, float keyframeProgress) {
    GradientStops end = keyframe.endValue == null ? keyframe.startValue : keyframe.endValue;
    stops.interpolate(keyframe.startValue, end, keyframeProgress);
    return stops;
  }
}
