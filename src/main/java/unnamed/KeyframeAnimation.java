package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.util.List;

/**
 * Moves a point through its keyframes: along a keyframe's curve where it has one, otherwise in a
 * straight line from its start to its end value. The returned point is reused between calls.
 */
public class KeyframeAnimation extends BaseKeyframeAnimation<PointF> {
  public final PointF point = new PointF();
  public final float[] position = new float[2];
  public PathMeasure pathMeasure;
  public KeyframeData measuredKeyframe;

  public KeyframeAnimation(List<KeyframeData> keyframes) {
    super(keyframes);
  }

  @Override
  public PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
    Path path = keyframe instanceof KeyframeData ? ((KeyframeData) keyframe).path : null;
    if (path == null) {
      PointF start = keyframe.startValue;
      PointF end = keyframe.endValue == null ? start : keyframe.endValue;
      point.set(start.x + keyframeProgress * (end.x - start.x),
          start.y + keyframeProgress * (end.y - start.y));
      return point;
    }
    // The measure is made once per keyframe, when the animation enters it.
    if (measuredKeyframe != keyframe) {
      pathMeasure = new PathMeasure(path, false);
      measuredKeyframe = (KeyframeData) keyframe;
    }
    pathMeasure.getPosTan(keyframeProgress * pathMeasure.getLength(), position, null);
    point.set(position[0], position[1]);
    return point;
  }
}
