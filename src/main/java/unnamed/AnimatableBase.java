package unnamed;

import java.util.List;

/**
 * An animatable value read from an animation's JSON: either one fixed initial value or keyframes,
 * from which the running value animation is made.
 */
public abstract class AnimatableBase<V, O> {
  public final List<Keyframe<V>> keyframes;
  public final V initialValue;

  public AnimatableBase(List<Keyframe<V>> keyframes, V initialValue) {
    this.keyframes = keyframes;
    this.initialValue = initialValue;
  }

  /** True when the value changes over keyframes rather than staying at its initial value. */
  public boolean isAnimated() {
    return !keyframes.isEmpty();
  }

  public abstract AnimationValue<V, O> createValueAnimation();
}
