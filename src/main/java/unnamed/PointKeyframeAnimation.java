/*
 * getValue fills one shared PointF on every call, so each result is overwritten by the next call;
 * callers that keep a value must copy it.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

/**
 * Linearly interpolates a point value between two keyframes.
 */
public  class PointKeyframeAnimation extends BaseKeyframeAnimation<PointF> {
  public final PointF point = new PointF();

  public PointKeyframeAnimation(List<Keyframe<PointF>> keyframes) {
    super(keyframes);
  }

  @Override
  public PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
    if (keyframe.startValue == null || keyframe.endValue == null) {
      throw new IllegalStateException("Missing values for keyframe.");
    }

    PointF startPoint = keyframe.startValue;
    PointF endPoint = keyframe.endValue;

    // Progress 0.25 from (0,0) to (8,4) gives (2,1); progress outside 0..1 extrapolates past
    // either end.
    point.set(startPoint.x + keyframeProgress * (endPoint.x - startPoint.x),
        startPoint.y + keyframeProgress * (endPoint.y - startPoint.y));
    return point;
  }
}
