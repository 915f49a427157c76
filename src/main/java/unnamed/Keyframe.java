package unnamed;

import android.view.animation.Interpolator;

import java.util.List;

/**
 * One keyframe of an animation: the value it goes from and to, over which part of the whole
 * animation's progress (0 to 1), and the interpolator that shapes the way between.
 */
public class Keyframe<T> {
  public final T startValue;
  public final T endValue;
  public final Interpolator interpolator;
  public final float startProgress;
  /** Where the keyframe ends; validate sets it to the next keyframe's start. */
  public float endProgress;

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

  /**
   * Ends each keyframe where the next one starts. A last keyframe without a start value only
   * marks where the one before it ends, and is dropped.
   */
  public static void validate(List<? extends Keyframe<?>> keyframes) {
    int size = keyframes.size();
    for (int i = 0; i < size - 1; i++) {
      keyframes.get(i).endProgress = keyframes.get(i + 1).startProgress;
    }
    if (size > 0 && keyframes.get(size - 1).startValue == null) {
      keyframes.remove(size - 1);
    }
  }
}
