package unnamed;

import android.view.animation.Interpolator;

/**
 * One keyframe of an animation: the value it goes from and to, over which part of the whole
 * animation's progress (0 to 1), and the interpolator that shapes the way between.
 */
public class Keyframe<T> {
  public final T startValue;
  public final T endValue;
  public final Interpolator interpolator;
  public final float startProgress;
  public final float endProgress;

  public Keyframe(T startValue, T endValue, Interpolator interpolator, float startProgress, float endProgress) {
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = interpolator;
    this.startProgress = startProgress;
    this.endProgress = endProgress;
  }

  public boolean containsProgress(float progress) {
    return progress >= startProgress && progress < endProgress;
  }
}
