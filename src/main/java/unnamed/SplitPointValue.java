package unnamed;

import android.graphics.PointF;

/**
 * A point whose x and y are animated apart, each by its own keyframes. As in
 * AnimatablePointValue, isStatic is true when neither has keyframes.
 */
public class SplitPointValue implements AnimatablePosition<PointF, PointF> {
  public final AnimatableFloat x;
  public final AnimatableFloat y;

  public SplitPointValue(AnimatableFloat x, AnimatableFloat y) {
    this.x = x;
    this.y = y;
  }

  @Override
  public AnimationValue<PointF, PointF> createAnimation() {
    return new PointFAnimatedValue(x.createAnimation(), y.createAnimation());
  }

  @Override
  public boolean isStatic() {
    return x.isStatic() && y.isStatic();
  }
}
